package d.c.a.a;

import e.a.a.a.e_2;

/**
 * Stand-in for the response handler of the obfuscated HTTP library that the app names. The client
 * a_2 calls a on a 2xx answer and b on any other answer or an error, on the main thread.
 */
public abstract class c_2 {
    public abstract void a(int statusCode, e_2[] headers, byte[] responseBody);

    public abstract void b(int statusCode, e_2[] headers, byte[] responseBody, Throwable error);
}
