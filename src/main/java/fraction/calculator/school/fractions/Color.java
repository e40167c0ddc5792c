package fraction.calculator.school.fractions;

/**
 * This enum class specify the color of "data" and element in TreeNode.
 * Colors in our app are black, red and blue:
 * - Black is the default color and elements are not expected to be in another color
 * - Red is used to mark every element of the step as changed from previous step
 * - Blue is used to mark the element that is currently selected by user.
 * */
public enum Color {
    /**
     * Black is the default; elements are expected to stay Black unless marked.
     */
    Black,
    /**
     * Every row built by the WithSteps methods in Fraction is colored Red.
     */
    Red,
    Blue
}
