package e.a.a.a;

/**
 * Stand-in for the response header type of the obfuscated HTTP library that the app names; the
 * app calls none of its members.
 */
public interface e_2 {
}
