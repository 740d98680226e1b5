/*
 * Which kinds of locking are permitted: AutomaticAndManual allows both kinds, and None allows
 * neither.
 */
package app.swipe;

public enum LockMode
{
  AutomaticAndManual,  Automatic, Manual, None;
  
  private LockMode() {}
  
  public boolean allowsAny()
  {
    // False only for None.
    return (allowsAutomatic()) || (allowsManual());
  }
  
  public boolean allowsAutomatic()
  {
    return (this == AutomaticAndManual) || (this == Automatic);
  }
  
  public boolean allowsManual()
  {
    return (this == AutomaticAndManual) || (this == Manual);
  }
}
