// Stands in for the Google Mobile Ads AdRequest: the request an AdView loads.
package c.f.b.b.a;

public class e_2 {
}
