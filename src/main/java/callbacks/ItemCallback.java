/*
 * Pairs a list id with the object that receives that list's clicks; both are fixed once built.
 */
package callbacks;

/**
 * Hands a list row's click to the screen that owns the list: id names the list, owner is the
 * activity or fragment that ItemClickListener casts it to.
 */
public final class ItemCallback {
    public final int id;
    public final Object owner;

    public ItemCallback(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }
}
