package unnamed;

/**
 * Lazily created singleton that builds the menu tree from help-text entries.
 */
public class MenuFactory {
    
    ItemGroup root;
    
    private MenuFactory() {
    }
    
    private static MenuFactory instance;
    
    /**
     * Not synchronized, so two threads calling this first at the same moment could each create an
     * instance.
     */
    public static MenuFactory getInstance() {
        if (instance == null) {
            instance = new MenuFactory();
        }
        return instance;
    }
    
    /**
     * Each call replaces root with a new tree, so a tree returned earlier is no longer the one
     * held in root.
     */
    public ItemGroup createMenu() {
        root = new ItemGroup();
        addItems();
        return root;
    }
    
    /**
     * Help-text indices 0 to 21 give each item's or group's name and indices 22 to 39 give the
     * item labels, assigned in order to the 18 leaf items.
     */
    private void addItems() {
        // Top-level items take root as parent and are added to root, so an item's parent always
        // matches the group it is added to.
        LabeledItem labeledItem0 = new LabeledItem(LocalizedStrings.getHelpText(0), root);
        labeledItem0.setLabel(LocalizedStrings.getHelpText(22));
        root.addChild(labeledItem0);
        
        LabeledItem labeledItem1 = new LabeledItem(LocalizedStrings.getHelpText(1), root);
        labeledItem1.setLabel(LocalizedStrings.getHelpText(23));
        root.addChild(labeledItem1);
        
        LabeledItem labeledItem2 = new LabeledItem(LocalizedStrings.getHelpText(2), root);
        labeledItem2.setLabel(LocalizedStrings.getHelpText(24));
        root.addChild(labeledItem2);
        
        LabeledItem labeledItem3 = new LabeledItem(LocalizedStrings.getHelpText(3), root);
        labeledItem3.setLabel(LocalizedStrings.getHelpText(25));
        root.addChild(labeledItem3);
        
        // A group is added to root before its children are filled in; the order of addChild calls
        // sets the order the menu shows.
        ItemGroup subGroup0 = new ItemGroup(LocalizedStrings.getHelpText(4), root);
        root.addChild(subGroup0);
        
        // Items 5 and 6 belong to the first subgroup, so their parent is that group and not root.
        LabeledItem labeledItem4 = new LabeledItem(LocalizedStrings.getHelpText(5), subGroup0);
        labeledItem4.setLabel(LocalizedStrings.getHelpText(26));
        subGroup0.addChild(labeledItem4);
        
        LabeledItem labeledItem5 = new LabeledItem(LocalizedStrings.getHelpText(6), subGroup0);
        labeledItem5.setLabel(LocalizedStrings.getHelpText(27));
        subGroup0.addChild(labeledItem5);
        
        LabeledItem labeledItem6 = new LabeledItem(LocalizedStrings.getHelpText(7), root);
        labeledItem6.setLabel(LocalizedStrings.getHelpText(28));
        root.addChild(labeledItem6);
        
        LabeledItem labeledItem7 = new LabeledItem(LocalizedStrings.getHelpText(8), root);
        labeledItem7.setLabel(LocalizedStrings.getHelpText(29));
        root.addChild(labeledItem7);
        
        ItemGroup subGroup1 = new ItemGroup(LocalizedStrings.getHelpText(9), root);
        root.addChild(subGroup1);
        
        LabeledItem labeledItem8 = new LabeledItem(LocalizedStrings.getHelpText(10), subGroup1);
        labeledItem8.setLabel(LocalizedStrings.getHelpText(30));
        subGroup1.addChild(labeledItem8);
        
        LabeledItem labeledItem9 = new LabeledItem(LocalizedStrings.getHelpText(11), subGroup1);
        labeledItem9.setLabel(LocalizedStrings.getHelpText(31));
        subGroup1.addChild(labeledItem9);
        
        LabeledItem labeledItem10 = new LabeledItem(LocalizedStrings.getHelpText(12), subGroup1);
        labeledItem10.setLabel(LocalizedStrings.getHelpText(32));
        subGroup1.addChild(labeledItem10);
        
        LabeledItem labeledItem11 = new LabeledItem(LocalizedStrings.getHelpText(13), subGroup1);
        labeledItem11.setLabel(LocalizedStrings.getHelpText(33));
        subGroup1.addChild(labeledItem11);
        
        ItemGroup subGroup2 = new ItemGroup(LocalizedStrings.getHelpText(14), root);
        root.addChild(subGroup2);
        
        LabeledItem labeledItem12 = new LabeledItem(LocalizedStrings.getHelpText(15), subGroup2);
        labeledItem12.setLabel(LocalizedStrings.getHelpText(34));
        subGroup2.addChild(labeledItem12);
        
        LabeledItem labeledItem13 = new LabeledItem(LocalizedStrings.getHelpText(16), subGroup2);
        labeledItem13.setLabel(LocalizedStrings.getHelpText(35));
        subGroup2.addChild(labeledItem13);
        
        LabeledItem labeledItem14 = new LabeledItem(LocalizedStrings.getHelpText(17), subGroup2);
        labeledItem14.setLabel(LocalizedStrings.getHelpText(36));
        subGroup2.addChild(labeledItem14);
        
        ItemGroup subGroup3 = new ItemGroup(LocalizedStrings.getHelpText(18), root);
        root.addChild(subGroup3);
        
        LabeledItem labeledItem15 = new LabeledItem(LocalizedStrings.getHelpText(19), subGroup3);
        labeledItem15.setLabel(LocalizedStrings.getHelpText(37));
        subGroup3.addChild(labeledItem15);
        
        LabeledItem labeledItem16 = new LabeledItem(LocalizedStrings.getHelpText(20), subGroup3);
        labeledItem16.setLabel(LocalizedStrings.getHelpText(38));
        subGroup3.addChild(labeledItem16);
        
        // The last item goes back to root, after the four subgroups.
        LabeledItem labeledItem17 = new LabeledItem(LocalizedStrings.getHelpText(21), root);
        labeledItem17.setLabel(LocalizedStrings.getHelpText(39));
        root.addChild(labeledItem17);
    }
}
