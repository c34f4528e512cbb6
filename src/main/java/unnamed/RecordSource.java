/*
 * Contract for a named list with labelled items, selection, value lookup and flags.
 */
package unnamed;

public interface RecordSource
{
  int getCount();
  String getName();
  String getDescription();
  int getSelectedIndex();  
  String getItemLabel(int i);
  String getItemText(int i);
  String findValue(String p_value);
  int getFlags();  
}
