// Stand-in for the class behind the shrunk name f.b.a.a.d_2, of the same unknown library as
// f.b.a.a.b (not served). LiveZalPlayer takes its shared instance with d() and calls e() before
// each stream it plays; what e() did can't be told from the calls, so here it has no effect.
package f.b.a.a;

public class d_2 {

    private static d_2 instance;

    public static synchronized d_2 d() {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    public void e() {
    }
}
