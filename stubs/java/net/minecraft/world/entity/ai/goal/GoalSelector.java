// Stand-in for Minecraft's GoalSelector: stops goals that can't continue, starts those that can
// be used, in priority order, then ticks the running ones.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
    private record Entry(int priority, Goal goal) {}

    private final List<Entry> goals = new ArrayList<>();
    private final Set<Goal> running = new HashSet<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(Entry::priority));
    }

    public void tick() {
        for (Entry e : goals) {
            Goal g = e.goal();
            if (running.contains(g)) {
                if (!g.canContinueToUse()) {
                    g.stop();
                    running.remove(g);
                }
            } else if (g.canUse()) {
                g.start();
                running.add(g);
            }
        }
        for (Entry e : goals) if (running.contains(e.goal())) e.goal().tick();
    }
}
