/*
 * Holds a node's text in data and a display Color that starts as Black; the copy constructor takes
 * both. toString puts the color's string form before the text, while toStringSimple returns the
 * text alone.
 */
package fraction.calculator.school.fractions;

public class NodeElement {
    private String data;
    private Color color;

    public NodeElement(String str){
        this.data = str;
        color = Color.Black;
    }

    public NodeElement(){
        this.data = "";
        color = Color.Black;
    }

    public NodeElement(NodeElement nodeEl){
        this.data = nodeEl.getData();
        this.color = nodeEl.color;
    }

    public Color getColor() {
        return color;
    }

    public String getData() {
        return data;
    }

    public void setColor(Color col) {
        this.color = col;
    }

    public void setData(String str) {
        this.data = str;
    }

    public String toString(){
       return color + data;
    }

    public String toStringSimple(){
        return data;
    }
}
