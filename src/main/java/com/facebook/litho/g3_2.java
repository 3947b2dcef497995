/*
 * Component that stands for another component. l0 takes its child from h_2.v0(c) when K(this)
 * holds and from w0 otherwise. B() builds the name from P and the innermost wrapped component.
 */
package com.facebook.litho;

/** A Component that wraps another Component. */
public abstract class g3_2 extends Component {

  public final String P;

  public g3_2(String name) {
    this.P = name;
  }

  public Component v0() {
    return null;
  }

  public Component w0(l_2 c) {
    return h_2.v0(c).d;
  }

  @Override
  public final boolean u0() {
    return true;
  }

  @Override
  public final w2_2 l0(l_2 c) {
    // Both branches wrap the chosen component in a new w2_2; w0 takes the same h_2 route unless a
    // subclass overrides it.
    return Component.K(this)
        ? new w2_2(h_2.v0(c).d)
        : new w2_2(w0(c));
  }

  @Override
  public final String B() {
    final Component component = v0();
    if (component == null) {
      return P;
    }

    // Skips nested wrappers until one has no inner component or a non-wrapper is reached. For
    // example, P "Outer" wrapping a g3_2 that wraps a component named "Text" yields "Outer(Text)".
    final StringBuilder builder = new StringBuilder().append(P).append("(");
    Component innerComponent = component;
    while (innerComponent instanceof g3_2
        && ((g3_2) innerComponent).v0() != null) {
      innerComponent = ((g3_2) innerComponent).v0();
    }

    return builder.append(innerComponent.B()).append(")").toString();
  }
}
