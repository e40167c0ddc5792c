// Stand-in for the consent SDK consent-information lookup, not the real library.
package G1;

public final class S_2 {

    private final X_2 consentInformation;

    public S_2(c consentManager) {
        consentInformation = new X_2(consentManager);
    }

    public Object a_4() {
        return consentInformation;
    }
}
