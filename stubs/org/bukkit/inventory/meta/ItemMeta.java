// Stand-in for the Bukkit/Spigot API on a stand-in server (see README.md), not the real one.
package org.bukkit.inventory.meta;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.bukkit.inventory.ItemFlag;

/** An item's display name and flags. */
public class ItemMeta implements Cloneable {
    private String displayName;
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(List.of(itemFlags));
    }

    public void removeItemFlags(ItemFlag... itemFlags) {
        flags.removeAll(List.of(itemFlags));
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.flags = EnumSet.copyOf(flags);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemMeta meta && Objects.equals(displayName, meta.displayName) && flags.equals(meta.flags);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, flags);
    }

    @Override
    public String toString() {
        // Prints the quoted name and the flag set, the form the tests compare against; Bukkit's
        // item meta prints in its own, different form.
        return (displayName == null ? "" : "\"" + displayName + "\" ") + flags;
    }
}
