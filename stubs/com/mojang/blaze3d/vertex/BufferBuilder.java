// Stand-in of Minecraft 1.20.1's BufferBuilder (the game is not available here): it records each vertex it is
// given as {x, y, z, u, v, r, g, b, a, light}.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    public final List<double[]> vertices = new ArrayList<>();
    private final double[] vertex = new double[10];

    @Override public VertexConsumer m_5483_(double x, double y, double z) {
        return put(0, x, y, z);
    }

    @Override public VertexConsumer m_7421_(float u, float v) {
        return put(3, u, v);
    }

    @Override public VertexConsumer m_85950_(float r, float g, float b, float a) {
        return put(5, r, g, b, a);
    }

    @Override public VertexConsumer m_85969_(int packedLight) {
        return put(9, packedLight);
    }

    @Override public void m_5752_() {
        vertices.add(vertex.clone());
    }

    private VertexConsumer put(int at, double... values) {
        System.arraycopy(values, 0, vertex, at, values.length);
        return this;
    }
}
