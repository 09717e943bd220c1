// Stand-in for the class behind the shrunk name f.b.a.a.b, of a library whose maker and purpose
// can't be told from the app (not served). LiveZalPlayer calls only d() once in onCreate, before
// it takes the shared f.b.a.a.d_2; the stand-in has nothing to set up.
package f.b.a.a;

public class b {

    public static void d() {
    }
}
