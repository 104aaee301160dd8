package syvimex.testviewer.kernel;

import java.util.Map;

import javax.swing.AbstractAction;

/**
 * Объект, предоставляющий стандартный набор <code>Action</code>'ов для
 * определенной модели (отсюда и название <code>JPActions</code> - Java
 * Pavilion Actions).
 * <p>
 * Этот интерфейс является описанием функциональности такого объекта.
 */
public interface JPActions {
    public void createActions();
    public AbstractAction getAction(String actionName);
    public AbstractAction[] getActions();
    /**
     * This is a raw Map, so keys and values carry no declared types and callers must cast.
     */
    public Map getActionsMap();
}
