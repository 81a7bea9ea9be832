package nl.brabezo.lemon.model;

/**
 * This interface describes an entity.
 * <p>
 * Any class that wants to function within the context of the framework should implement this
 * interface.
 */
public interface Entity
{
    /**
     * Gets the the unique identifier of the entity, or <code>null</code> if the entity wasn't
     * persisted yet.
     * 
     * @return The the unique identifier of the entity, or <code>null</code> if the entity wasn't
     *         persisted yet.
     */
    public Long getIdentifier();

    /**
     * Sets the the unique identifier of the entity, or <code>null</code> if the entity wasn't
     * persisted yet.
     * 
     * @param identifier
     *            The the unique identifier of the entity, or <code>null</code> if the entity wasn't
     *            persisted yet.
     */
    public void setIdentifier(Long identifier);
}
