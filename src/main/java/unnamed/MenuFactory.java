/*
 * Builds the help menu as a tree of localized entries, using a factory kept as a single, lazily
 * created instance. createMenu starts a fresh root group, and addItems fills it in display order.
 * Each entry gets help text n as its first constructor argument along with a parent, and each leaf
 * also gets a label from a second index. Root is the only shared state, so addItems must run after
 * root has been assigned.
 */
package unnamed;

public class MenuFactory {
    
    ItemGroup root;
    
    private MenuFactory() {
    }
    
    private static MenuFactory instance;
    
    /**
     * Creates the factory on the first call and returns that same object on every later call, so
     * root is shared by all callers.
     */
    public static MenuFactory getInstance() {
        if (instance == null) {
            instance = new MenuFactory();
        }
        return instance;
    }
    
    public ItemGroup createMenu() {
        // Each call replaces root with a new group, so a tree returned earlier is no longer the
        // one the factory holds.
        root = new ItemGroup();
        addItems();
        return root;
    }
    
    private void addItems() {
        // Leaves take labels 22 to 39 in order, while groups take none: entries 0 to 3 get 22 to
        // 25, entries 5 and 6 get 26 and 27, and entry 21 gets 39.
        LabeledItem networksItem = new LabeledItem(LocalizedStrings.getHelpText(0), root);
        networksItem.setLabel(LocalizedStrings.getHelpText(22));
        root.addChild(networksItem);
        
        LabeledItem messagesItem = new LabeledItem(LocalizedStrings.getHelpText(1), root);
        messagesItem.setLabel(LocalizedStrings.getHelpText(23));
        root.addChild(messagesItem);
        
        LabeledItem sendItem = new LabeledItem(LocalizedStrings.getHelpText(2), root);
        sendItem.setLabel(LocalizedStrings.getHelpText(24));
        root.addChild(sendItem);
        
        LabeledItem inboxItem = new LabeledItem(LocalizedStrings.getHelpText(3), root);
        inboxItem.setLabel(LocalizedStrings.getHelpText(25));
        root.addChild(inboxItem);
        
        // Groups 4, 9, 14 and 18 get text only; each is added to root before its children are
        // attached to it.
        ItemGroup outboxGroup = new ItemGroup(LocalizedStrings.getHelpText(4), root);
        root.addChild(outboxGroup);
        
        // Items 5 and 6 belong to the first subgroup, so their parent is that group and not root.
        LabeledItem uploadManagerItem = new LabeledItem(LocalizedStrings.getHelpText(5), outboxGroup);
        uploadManagerItem.setLabel(LocalizedStrings.getHelpText(26));
        outboxGroup.addChild(uploadManagerItem);
        
        LabeledItem sentItem = new LabeledItem(LocalizedStrings.getHelpText(6), outboxGroup);
        sentItem.setLabel(LocalizedStrings.getHelpText(27));
        outboxGroup.addChild(sentItem);
        
        // Entry 7 has root as its parent again, which ends the first subgroup.
        LabeledItem priorityItem = new LabeledItem(LocalizedStrings.getHelpText(7), root);
        priorityItem.setLabel(LocalizedStrings.getHelpText(28));
        root.addChild(priorityItem);
        
        LabeledItem contactsItem = new LabeledItem(LocalizedStrings.getHelpText(8), root);
        contactsItem.setLabel(LocalizedStrings.getHelpText(29));
        root.addChild(contactsItem);
        
        // Help texts 10 to 13 form the second subgroup, labelled 30 to 33.
        ItemGroup smsGroup = new ItemGroup(LocalizedStrings.getHelpText(9), root);
        root.addChild(smsGroup);
        
        LabeledItem smsUsageItem = new LabeledItem(LocalizedStrings.getHelpText(10), smsGroup);
        smsUsageItem.setLabel(LocalizedStrings.getHelpText(30));
        smsGroup.addChild(smsUsageItem);
        
        LabeledItem smsCreditItem = new LabeledItem(LocalizedStrings.getHelpText(11), smsGroup);
        smsCreditItem.setLabel(LocalizedStrings.getHelpText(31));
        smsGroup.addChild(smsCreditItem);
        
        LabeledItem buyCreditItem = new LabeledItem(LocalizedStrings.getHelpText(12), smsGroup);
        buyCreditItem.setLabel(LocalizedStrings.getHelpText(32));
        smsGroup.addChild(buyCreditItem);
        
        LabeledItem smsBookItem = new LabeledItem(LocalizedStrings.getHelpText(13), smsGroup);
        smsBookItem.setLabel(LocalizedStrings.getHelpText(33));
        smsGroup.addChild(smsBookItem);
        
        // The third subgroup holds texts 15 to 17, with labels 34 to 36.
        ItemGroup newsGroup = new ItemGroup(LocalizedStrings.getHelpText(14), root);
        root.addChild(newsGroup);
        
        LabeledItem newsUsageItem = new LabeledItem(LocalizedStrings.getHelpText(15), newsGroup);
        newsUsageItem.setLabel(LocalizedStrings.getHelpText(34));
        newsGroup.addChild(newsUsageItem);
        
        LabeledItem addFeedItem = new LabeledItem(LocalizedStrings.getHelpText(16), newsGroup);
        addFeedItem.setLabel(LocalizedStrings.getHelpText(35));
        newsGroup.addChild(addFeedItem);
        
        LabeledItem rssItem = new LabeledItem(LocalizedStrings.getHelpText(17), newsGroup);
        rssItem.setLabel(LocalizedStrings.getHelpText(36));
        newsGroup.addChild(rssItem);
        
        // The fourth subgroup holds texts 19 and 20, with labels 37 and 38.
        ItemGroup remindersGroup = new ItemGroup(LocalizedStrings.getHelpText(18), root);
        root.addChild(remindersGroup);
        
        LabeledItem remindersUsageItem = new LabeledItem(LocalizedStrings.getHelpText(19), remindersGroup);
        remindersUsageItem.setLabel(LocalizedStrings.getHelpText(37));
        remindersGroup.addChild(remindersUsageItem);
        
        LabeledItem reminderStatusItem = new LabeledItem(LocalizedStrings.getHelpText(20), remindersGroup);
        reminderStatusItem.setLabel(LocalizedStrings.getHelpText(38));
        remindersGroup.addChild(reminderStatusItem);
        
        // After this entry, root holds eleven children in the order added: seven leaves and four
        // groups.
        LabeledItem settingsItem = new LabeledItem(LocalizedStrings.getHelpText(21), root);
        settingsItem.setLabel(LocalizedStrings.getHelpText(39));
        root.addChild(settingsItem);
    }
}
