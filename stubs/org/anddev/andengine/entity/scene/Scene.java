/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): keeps its background and its children, which any thread may attach, detach or sort. */
package org.anddev.andengine.entity.scene;

import java.util.Comparator;
import java.util.concurrent.CopyOnWriteArrayList;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.ColorBackground;

public class Scene {
	private final CopyOnWriteArrayList<Entity> mChildren = new CopyOnWriteArrayList<Entity>();
	private volatile ColorBackground mBackground;

	public void setBackground(final ColorBackground pBackground) {
		this.mBackground = pBackground;
	}

	public ColorBackground getBackground() {
		return this.mBackground;
	}

	public void attachChild(final Entity pEntity) {
		this.mChildren.add(pEntity);
	}

	public boolean detachChild(final Entity pEntity) {
		return this.mChildren.remove(pEntity);
	}

	/** Orders the children by z index; equal indices keep their order. */
	public void sortChildren() {
		this.mChildren.sort(Comparator.comparingInt(Entity::getZIndex));
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public Entity getChild(final int pIndex) {
		return this.mChildren.get(pIndex);
	}
}
