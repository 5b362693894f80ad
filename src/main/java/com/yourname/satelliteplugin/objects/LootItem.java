package com.yourname.satelliteplugin.objects;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Material;

/**
 * One loot table entry: a material and the range, both ends included, of its dropped stack size.
 */
public class LootItem {
    
    private Material material;
    private int minAmount;
    private int maxAmount;
    
    public LootItem(Material material, int minAmount, int maxAmount) {
        this.material = material;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
    }
    
    public Material getMaterial() {
        return material;
    }
    
    public int getMinAmount() {
        return minAmount;
    }
    
    public int getMaxAmount() {
        return maxAmount;
    }
    
    public String getAmountRange() {
        return minAmount + "-" + maxAmount + " шт";
    }
    
    public int getRandomAmount() {
        // config.yml can hold a range whose min is above its max; it is rolled between the two
        // ends all the same, so one such entry never stops the other drops of a landing.
        int low = Math.min(minAmount, maxAmount);
        int high = Math.max(minAmount, maxAmount);
        return ThreadLocalRandom.current().nextInt(low, high + 1);
    }
}
