package es.telsania.rbxicon.utils;

import es.telsania.rbxicon.model.entities.AlertInboxEntity;

/**
 * Aviso de que una alerta de la bandeja se ha seleccionado o deseleccionado
 */
public interface AlertChangeListener {

	void alertChanged(AlertInboxEntity alert, boolean marked);
}
