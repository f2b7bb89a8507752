/*
 * Holds one receipt count shared as an AndroidAnnotations singleton bean. The count starts at
 * zero, and callers read or overwrite it through the getter and setter.
 */
package es.telsania.rbxicon.controller.adapters;

import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.api.Scope;

@EBean(scope = Scope.Singleton)
public class ManageReceiptsPipe
{
    private int numberOfReceipts;

    public ManageReceiptsPipe()
    {
        numberOfReceipts = 0;
    }

    public int getNumberOfReceipts()
    {
        return numberOfReceipts;
    }

    public void setNumberOfReceipts(int numberOfReceipts)
    {
        this.numberOfReceipts = numberOfReceipts;
    }
}
