/*
 * Receives how a DialogComponent dialog closed (1, 2, or -1 for cancel) and the component's tag.
 */
package es.telsania.rbxicon.view.components;

public abstract interface DialogListener
{
  public abstract void dialogDismissed(int paramInt, String tag);
}
