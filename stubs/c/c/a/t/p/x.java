/* Stand-in for Glide's DiskCacheStrategy (obfuscated c.c.a.t.p.x); a is NONE. */
package c.c.a.t.p;

public class x {
    public static final x a = new x();
}
