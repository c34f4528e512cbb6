package unnamed;

/**
 * One contact of a contact search; only the user name and the profile id can be read back.
 */
public class ContactInfo
{
   private String userName;
   private String firstName;
   private String lastName;
   private String country;
   
   /**
    * The profile id defaults to 0 until it is set.
    */
   private int profileId;
   
   public void setUserName(String userName)
   {
      this.userName = userName;
   }

   public void setFirstName(String firstName)
   {
      this.firstName = firstName;
   }

   public void setLastName(String lastName)
   {
      this.lastName = lastName;
   }

   public void setCountry(String country)
   {
      this.country = country;
   }

   public void setProfileId(int profileId)
   {
      this.profileId = profileId;
   }

   /**
    * Null until setUserName is called.
    */
   public String getUserName()
   {
      return userName;
   }

   /**
    * Gives 0 when setProfileId was never called, so an unset id cannot be told apart from an id of
    * 0.
    */
   public int getProfileId()
   {
      return profileId;
   }
}
