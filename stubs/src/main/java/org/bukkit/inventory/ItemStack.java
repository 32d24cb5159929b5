// Stand-in for the Bukkit API (see README.md): a stack of items, with type, amount, data and meta.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final short data;
	private int amount;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short data) {
		this.type = type;
		this.amount = amount;
		this.data = data;
	}

	public Material getType() {
		return type;
	}

	public short getDurability() {
		return data;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/** A copy of the meta, an empty one if the stack has none. */
	public ItemMeta getItemMeta() {
		// Never null here, even for AIR, where Bukkit gives null.
		return meta == null ? new ItemMeta() : meta.clone();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta == null || meta.equals(new ItemMeta()) ? null : meta.clone();
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	/** Equal but for the amount. */
	public boolean isSimilar(ItemStack other) {
		return other != null && type == other.type && data == other.data && Objects.equals(meta, other.meta);
	}

	public boolean equals(Object other) {
		return other instanceof ItemStack && isSimilar((ItemStack) other) && amount == ((ItemStack) other).amount;
	}

	public int hashCode() {
		return Objects.hash(type, data, amount, meta);
	}

	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, data);
		copy.setItemMeta(meta);
		return copy;
	}

	public String toString() {
		return type + ":" + data + " x" + amount + (meta == null ? "" : meta);
	}
}
