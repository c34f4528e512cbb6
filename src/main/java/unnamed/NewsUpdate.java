package unnamed;

/**
 * A pushed change of one news item's state, read from a Bundle by fixed keys.
 */
public class NewsUpdate {
	/**
	 * feedId holds whatever key 7001 gives, which may be a feed id or a group id.
	 */
	private int newsId, feedId;
	private String rubricName;
	private int state;
	private boolean enabled;

	public int getNewsId() {
		return newsId;
	}

	public void setNewsId(int newsId) {
		this.newsId = newsId;
	}

	public int getFeedId() {
		return feedId;
	}

	public void setFeedId(int feedId) {
		this.feedId = feedId;
	}

	public String getRubricName() {
		return rubricName;
	}

	public void setRubricName(String rubricName) {
		this.rubricName = rubricName;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getState() {
		return state;
	}

	/**
	 * Keys 7000 to 7004 map in order to the news id, the feed or group id, the rubric name, the
	 * state and the flag; the writer must use the same keys.
	 */
	public static NewsUpdate load(Bundle bundle) {

		// load overwrites every field from the bundle. What a missing key yields depends on
		// Bundle.
		NewsUpdate update = new NewsUpdate();

		update.setNewsId(bundle.getInt(7000));
		update.setFeedId(bundle.getInt(7001));
		update.setRubricName(bundle.getString(7002));
		update.setState(bundle.getInt(7003));
		update.setEnabled(bundle.getBoolean(7004));

		return update;

	}

}
