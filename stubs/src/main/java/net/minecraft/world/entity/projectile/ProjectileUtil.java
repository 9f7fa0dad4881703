// Stand-in for Minecraft: the nearest entity whose box a segment enters.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 start, Vec3 end, AABB box,
                                                     Predicate<Entity> filter, double maxDistanceSqr) {
        EntityHitResult best = null;
        double bestDistance = maxDistanceSqr;
        for (Entity entity : shooter.level().getEntitiesOfClass(Entity.class, box)) {
            if (entity == shooter || !filter.test(entity)) {
                continue;
            }
            // This uses the bare box; Minecraft inflates it by the entity's pick radius and counts
            // a start inside the box as a hit.
            Optional<Vec3> hit = entity.getBoundingBox().clip(start, end);
            if (hit.isPresent()) {
                double distance = start.distanceToSqr(hit.get());
                if (distance < bestDistance) {
                    best = new EntityHitResult(entity, hit.get());
                    bestDistance = distance;
                }
            }
        }
        return best;
    }
}
