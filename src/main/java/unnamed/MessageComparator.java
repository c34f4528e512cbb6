package unnamed;

class MessageComparator implements Comparator
{
	private final PushThread pushThread;

	MessageComparator(PushThread pushThread)
	{
		super();
		this.pushThread = pushThread;
	}

	/**
	 * Orders unread entries before read ones, then by numeric id in descending order; ids must
	 * parse as integers.
	 */
	public int compare(Object obj1, Object obj2)
	{
		NewsItem first = (NewsItem) obj1;
		NewsItem last = (NewsItem) obj2;
		if ((first.isRead()) && (!last.isRead()))
		{
			return 1;
		}
		if ((last.isRead()) && (!first.isRead()))
		{
			return -1;
		}
		int firstId = Integer.parseInt(first.getId());
		int lastId = Integer.parseInt(last.getId());
		return lastId - firstId;
	}
}
