/*
 * A scene2d List whose items are Groups, stacked from the top of the widget downward. setItems
 * records the item height and preferred size from the first group, and draw lays out and draws
 * each group, reading each child's bounds from its name.
 */
package org.selnora.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Cullable;

import java.util.ArrayList;

public class GroupList extends List implements Cullable {

    private ArrayList<Group> mItems;
    private float prefWidth;
    private float prefHeight;
    private float itemHeight;

    public GroupList(ArrayList<Group> _items, Skin _skin) {
        super(_skin);
        // setItems fills mItems with its own list first. The next line then replaces it with the
        // caller's list, so later changes to that list show up when drawing.
        setItems(_items.toArray());
        mItems = _items;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float x = getX();
        float y = getY();

        // Items are laid out from the top. With a height of 300 and an item height of 100, three
        // items land at y+200, y+100 and y.
        float itemY = getHeight();

        if (mItems!=null || mItems.size() > 0) {
            for (int i = 0; i < mItems.size(); i++) {
                mItems.get(i).setPosition(x, y + itemY - getItemHeight());

                // Each child's name holds its layout as "width;height;x;y"
                for (int j = 0; j < mItems.get(i).getChildren().size; j++) {
                    // Every child needs a name with at least four ';'-separated numbers. Otherwise
                    // parsing throws during draw.
                    String[] params = mItems.get(i).getChildren().get(j).getName().split(";");
                    mItems.get(i).getChildren().get(j).setPosition(Float.parseFloat(params[2]), Float.parseFloat(params[3]));
                    mItems.get(i).getChildren().get(j).setSize(Float.parseFloat(params[0]), Float.parseFloat(params[1]));
                }
                mItems.get(i).draw(batch, parentAlpha);

                itemY -= getItemHeight();
            }
        }
    }

    @Override
    public void setItems(Object[] _items) {
        super.setItems(_items);
        mItems = new ArrayList<Group>();
        for (Object item : _items) {
            // A non-Group element throws ClassCastException here.
            mItems.add((Group) item);
        }
        // An empty array leaves the earlier sizes unchanged. The sizes come from the first group
        // alone, so three groups of height 50 give a preferred height of 150 even if the others
        // differ.
        if (_items.length > 0) {
            Group group = (Group) _items[0];
            setItemHeight(group.getHeight());
            setPrefWidth(group.getWidth());
            setPrefHeight(group.getHeight() * _items.length);
        }
    }

    @Override
    public float getPrefWidth() {
        return prefWidth;
    }

    public void setPrefWidth(float prefWidth) {
        this.prefWidth = prefWidth;
    }

    @Override
    public float getPrefHeight() {
        return prefHeight;
    }

    public void setPrefHeight(float prefHeight) {
        this.prefHeight = prefHeight;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(float itemHeight) {
        this.itemHeight = itemHeight;
    }
}
