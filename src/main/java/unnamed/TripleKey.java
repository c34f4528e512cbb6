/*
 * A key made of one string or three strings, where equality and hashing depend on whether second
 * is set. When second is null on both keys, only first is compared and hashed. When this key's
 * second is set, all three parts must be equal. Keys with and without a second part never compare
 * equal.
 */
package unnamed;

class TripleKey {

   public String first;
   public String second;
   public String third;

   public TripleKey(String first) {
      this.first = first;
   }

   public TripleKey(String first, String second, String third) {
      this.first = first;
      this.second = second;
      this.third = third;      
   }

   public boolean equals(Object other) {
      if (!(other instanceof TripleKey))
         return false;
      TripleKey otherKey = (TripleKey)other;
      // If only the other key has a second part, the else branch below returns false.
      if(this.second == null && otherKey.second == null){
          return first.equals(otherKey.first);
      } else {
          if(this.second != null){
              return first.equals(otherKey.first) && second.equals(otherKey.second) && third.equals(otherKey.third);
          } else {
              return false;
          }
      }

   }

   public int hashCode() {
       // This follows equals: keys with a null second compare by first alone, so they hash by
       // first alone.
       if(second == null){
           return first.hashCode();
       } else {
           return first.hashCode() ^ second.hashCode() ^ third.hashCode();
       }
   }

   /**
    * Parts that are not set print as "null", so new TripleKey("a") prints "a:null:null".
    */
   public String toString() {

       StringBuffer sb = new StringBuffer();

       sb.append(first);
       sb.append(":");
       sb.append(second);
       sb.append(":");
       sb.append(third);

       return sb.toString();

   }
}
