/* Stand-in for AndEngine's IMenuItem: an item of a menu scene, known by its id. */
package org.andengine.entity.scene.menu.item;

public interface IMenuItem {
	int getID();
}
