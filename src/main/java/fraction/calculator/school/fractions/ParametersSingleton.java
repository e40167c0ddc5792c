package fraction.calculator.school.fractions;

/**
 * One shared instance holding layout constants and the showInitialScreen flag used by
 * Parameters.writePreferences.
 */
public class ParametersSingleton {

    /**
     * False until some caller sets it.
     */
    public boolean showInitialScreen;

    public static final int leftMargin= 10; //vertical spaces between elements starting from left
    public static final String emptyText=" "; //used to define a vertical space when element is empty.


    // static variable single_instance of type Singleton
    private static ParametersSingleton single_instance = null;

    // private constructor restricted to this class itself
    private ParametersSingleton()
    {
    }

    // static method to create instance of Singleton class
    public static ParametersSingleton getInstance() {
        if (single_instance == null)
            single_instance = new ParametersSingleton();

        return single_instance;
    }

}
