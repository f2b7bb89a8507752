package es.telsania.rbxicon.model.commandbags;

import java.io.Serializable;

/**
 * Datos de confirmacion de la modificacion del canal de una alerta; solo lleva la operativa.
 */
public class AlertChannelModificationConfirmationBag extends OperativeBag implements Serializable {

	private static final long serialVersionUID = 1L;
}
