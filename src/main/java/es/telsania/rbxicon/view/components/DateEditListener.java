/*
 * Callbacks a date editor uses to report that its date was changed or cleared.
 */
package es.telsania.rbxicon.view.components;

public abstract interface DateEditListener
{
  public abstract void dateChanged(DateEditComponent paramDateEditComponent);

  public abstract void dateCleared(DateEditComponent paramDateEditComponent);
}
