// Stand-in for the Play Billing library internals (base type of the list iterator Q1.h_2), not the real library.
package Q1;

public abstract class m_2 {

    public abstract Object next();
}
