/*
 * Final subclass of widget.TextViewHelper that declares no members of its own.
 */
package app.text;

public final class TextTransformationA extends widget.TextViewHelper {

}
