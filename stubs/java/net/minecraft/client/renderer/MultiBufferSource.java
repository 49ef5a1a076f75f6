// Stand-in for Minecraft's MultiBufferSource: a buffer per render type; what endBatch draws is kept.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, List<float[]>> building = new HashMap<>(), drawn = new HashMap<>();

        /** Records each vertex as {x, y, z, red, green, blue, alpha}. */
        @Override
        public VertexConsumer getBuffer(RenderType type) {
            List<float[]> vertices = building.computeIfAbsent(type, t -> new ArrayList<>());
            return new VertexConsumer() {
                @Override public VertexConsumer addVertex(float x, float y, float z) { vertices.add(new float[] {x, y, z, 255, 255, 255, 255}); return this; }
                @Override public VertexConsumer setColor(int red, int green, int blue, int alpha) {
                    float[] v = vertices.get(vertices.size() - 1);
                    v[3] = red; v[4] = green; v[5] = blue; v[6] = alpha;
                    return this;
                }
            };
        }

        public void endBatch(RenderType type) {
            List<float[]> vertices = building.remove(type);
            if (vertices != null) drawn(type).addAll(vertices);
        }

        /** The vertices drawn so far for the type. */
        public List<float[]> drawn(RenderType type) { return drawn.computeIfAbsent(type, t -> new ArrayList<>()); }
    }
}
