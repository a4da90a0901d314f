/*
 * Creates 50 particles starting at (-20, -10) and stepping 20 px right and 10 px up each time,
 * each with a random type 0..2. It appends them to a shared static list and keeps the newest in
 * lastParticle.
 */
import java.util.Random;
import java.util.Vector;

public final class ParticleSpawner {
   private static Random random = new Random(System.currentTimeMillis());
   private static Vector particles = new Vector();
   private static ParticleSpawner lastParticle = null;

   private ParticleSpawner(int x, int y, int type) {
   }

   public static void spawnParticles() {
      for(int i = 0; i < 50; ++i) {
         int value;
         lastParticle = new ParticleSpawner(-20 + i * 20, -10 - i * 10, (value = random.nextInt() % 3) < 0? -value: value);
         particles.addElement(lastParticle);
      }

   }
}
