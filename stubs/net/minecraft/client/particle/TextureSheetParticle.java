// Stand-in of Minecraft 1.20.1's TextureSheetParticle and SingleQuadParticle (the game is not available here),
// written from the mod's calls: one camera-facing quad of the current sprite.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public abstract class TextureSheetParticle extends Particle {
    /**
     * Fixed at 0.1 here, whereas the game's SingleQuadParticle constructor gives each particle a
     * random size from 0.1 to 0.2.
     */
    public float f_107663_ = 0.1F;
    public TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public float m_5902_(float partialTick) {
        return f_107663_;
    }

    public void m_108335_(SpriteSet sprites) {
        m_108337_(sprites.m_213979_(f_107223_));
    }

    public void m_108337_(TextureAtlasSprite sprite) {
        this.sprite = sprite;
    }

    protected float m_5970_() {
        return sprite.u0();
    }

    protected float m_5952_() {
        return sprite.u1();
    }

    protected float m_5951_() {
        return sprite.v0();
    }

    protected float m_5950_() {
        return sprite.v1();
    }

    @Override public void m_5744_(VertexConsumer buffer, Camera camera, float partialTick) {
        Vec3 cam = camera.m_90583_();
        float x = (float) (Mth.m_14139_(partialTick, f_107209_, f_107212_) - cam.f_82479_);
        float y = (float) (Mth.m_14139_(partialTick, f_107210_, f_107213_) - cam.f_82480_);
        float z = (float) (Mth.m_14139_(partialTick, f_107211_, f_107214_) - cam.f_82481_);
        Quaternionf facing = new Quaternionf(camera.m_253121_()).rotateZ(Mth.m_14179_(partialTick, f_107204_, f_107231_));
        float size = m_5902_(partialTick);
        float[] cornerX = {-1, -1, 1, 1}, cornerY = {-1, 1, 1, -1};
        float[] u = {m_5952_(), m_5952_(), m_5970_(), m_5970_()}, v = {m_5950_(), m_5951_(), m_5951_(), m_5950_()};
        for (int i = 0; i < 4; i++) {
            Vector3f corner = new Vector3f(cornerX[i], cornerY[i], 0).rotate(facing).mul(size).add(x, y, z);
            buffer.m_5483_(corner.x(), corner.y(), corner.z()).m_7421_(u[i], v[i])
                    .m_85950_(f_107227_, f_107228_, f_107229_, f_107230_).m_85969_(m_6355_(partialTick)).m_5752_();
        }
    }
}
