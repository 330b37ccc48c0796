// Stand-in of Minecraft 1.20.1's LivingEntity (the game is not available here), written from the mod's calls.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    public HumanoidArm mainArm = HumanoidArm.RIGHT;
    public boolean climbing;
    public final Set<MobEffect> effects = new HashSet<>();
    public ItemStack mainHand = ItemStack.EMPTY;

    public LivingEntity(Level level, float width, float height, float eyeHeight) {
        super(level, width, height, eyeHeight);
    }

    /** Host: the game's hurt path, which tells the Forge bus on the server side. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_9236_().f_46443_) MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(this, source, amount));
        return true;
    }

    public HumanoidArm m_5737_() {
        return mainArm;
    }

    public boolean m_6147_() {
        return climbing;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.contains(effect);
    }

    public ItemStack m_21205_() {
        return mainHand;
    }
}
