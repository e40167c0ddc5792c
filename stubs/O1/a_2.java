// Stand-in for the consent SDK request parameters (and their builder), not the real library.
package O1;

public final class a_2 {

    /** Tag for users under the age of consent. */
    public boolean g;

    public a_2(int kind) {
    }

    public a_2(a_2 builder) {
        g = builder.g;
    }
}
