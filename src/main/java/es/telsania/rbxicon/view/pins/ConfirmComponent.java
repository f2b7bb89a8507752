/*
 * Contract for PIN confirmation views: receive an operative, then report completion.
 */
package es.telsania.rbxicon.view.pins;

import es.telsania.rbxicon.model.entities.OperativeEntity;

public interface ConfirmComponent {
    
    public void setOperativeConfirm(OperativeEntity op);
    
    public boolean canConfirm();
}
