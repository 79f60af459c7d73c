/*
 * A single hexagonal cell of the game board, drawn as a tiled sprite whose tile shows either its
 * mood (open, normal or steel) or a selected state, holding at most one Jewel and links to up to
 * six neighbors that callers fill in. The board draws it in three separate passes, onDrawBg,
 * onDrawJewels and onDrawEffects, while onManagedUpdate advances the jewel, the three indicators
 * and the frozen or locked overlay. getLink runs a marking depth-first search through neighbors to
 * collect a chain of matching jewels and clears the marks afterwards. onSameJewelMated either
 * destroys the jewel or clears the block's own frozen or locked status, then after a delay turns
 * the block and frees frozen or locked neighbors. A cleared status returns to normal only when its
 * fade-out animation ends.
 */
package com.valberia.jewelslink.jewels;

import com.valberia.jewelslink.GameApp;
import com.valberia.jewelslink.control.HintIndicator;
import com.valberia.jewelslink.control.ThunderIndicator;
import com.valberia.jewelslink.control.TouchArrow;
import com.valberia.jewelslink.effects.LockEffect;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.ResLib;
import com.valberia.jewelslink.utils.TexLib;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.FadeInModifier;
import org.anddev.andengine.entity.shape.modifier.FadeOutModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * A hexagon block of the game board, holding at most one jewel.
 */
public class HexagonBlock extends TiledSprite implements ResConst {
    /**
     * Tile index is BLOCK_INDEX_OPEN + mood - MOOD_OPEN, so open, normal and steel show tiles 0, 1
     * and 2, and trunBlock steps the mood down by one toward MOOD_OPEN.
     */
    public static final int MOOD_OPEN   = 0;
    public static final int MOOD_NORMAL = 1;
    public static final int MOOD_STEEL  = 2;
    
    //block status
    public static final int STATUS_NORMAL = 0;
    /**
     * A frozen or locked block is skipped by link searches and keeps this status until the fade
     * started by removeFrozenStatus or removeLockedStatus finishes.
     */
    public static final int STATUS_FROZEN = 1;
    public static final int STATUS_LOCKED = 2;
    
    /**
     * Indexes into mNeighbors, going clockwise from up; showTouchArrow passes the matching index
     * to the arrow as its direction.
     */
    public static final int NEIGHBOR_UP = 0;
    public static final int NEIGHBOR_RIGHT_UP = 1;
    public static final int NEIGHBOR_RIGHT_DOWN = 2;
    public static final int NEIGHBOR_DOWN = 3;
    public static final int NEIGHBOR_LEFT_DOWN = 4;
    public static final int NEIGHBOR_LEFT_UP = 5;
    
    public static final int NEIGHBOR_COUNT = 6;
    
    /**
     * Bit used by the argument-free mark methods; checkLink sets it to flag blocks already visited
     * in a search.
     */
    private static final int MASK_DEFAULT = 0x00000001;
    
    /**
     * Seconds for each of the two 90-degree halves of the turn in trunBlock.
     */
    private static final float ANIMATION_TURN_BLOCK = 0.15f;
    
    private static final int BLOCK_INDEX_OPEN = 0;
    /**
     * Must differ from the mood tiles 0 to 2, because isSelected detects selection only by
     * comparing the current tile index with this value.
     */
    private static final int BLOCK_INDEX_SELECT = 3;
    
    private final int mRow;
    private final int mCol;
    private Jewel mJewel              = null;
    /**
     * Bit set of marks: mark ORs bits in and unmark clears them, so independent marks can coexist,
     * for example mark(2) then mark(1) leaves 3.
     */
    private int mMarkTag          = 0;
    private int mMood             = MOOD_NORMAL;
    private int mStatus           = STATUS_NORMAL;
    /**
     * A null slot means there is no block in that direction; isBgVisible and every neighbor loop
     * depend on that.
     */
    private final HexagonBlock[] mNeighbors = new HexagonBlock[NEIGHBOR_COUNT];
    
    private boolean mIsOnThunderFlash = false;
    
    private TouchArrow mTouchArrow;
    private ThunderIndicator mThunderIndicator;
    private HintIndicator mHintIndicator;
    
    private Sprite mBg;
    /**
     * Drawn and updated only while mStatus matches, frozen for this sprite and locked for
     * mLockedEffect.
     */
    private final Sprite mFrozenEffect;
    private final LockEffect mLockedEffect;
    
    public HexagonBlock(int row, int col, int mood, int status) {
        super(0f, 0f, TexLib.instance.getTiledTextureRegin(TEX_BLOCK), 
                TexLib.instance.getVertexBuffer(TexLib.instance.getTiledTextureRegin(TEX_BLOCK).getTileWidth(), TexLib.instance.getTiledTextureRegin(TEX_BLOCK).getTileHeight()));
        mRow = row;
        mCol = col;
        mMood = mood;
        mStatus = status;
        
        // Alpha blending lets transparent parts of the hexagon tile show what is drawn underneath.
        setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // Picks the mood tile; for MOOD_STEEL this is tile 2.
        setCurrentTileIndex(BLOCK_INDEX_OPEN + mood - MOOD_OPEN);
        
        // The indicators are sized to the block so they draw in the block's own coordinates inside
        // onDrawEffects.
        mTouchArrow = new TouchArrow(getWidth(), getHeight());
        mThunderIndicator = new ThunderIndicator(getWidth(), getHeight());
        mHintIndicator = new HintIndicator(getWidth(), getHeight());
        
        mBg = new Sprite(0f, 0f, TexLib.instance.getTextureRegin(TEX_BLOCK_BG),
                TexLib.instance.getVertexBuffer(TexLib.instance.getTextureRegin(TEX_BLOCK_BG).getWidth(), 
                        TexLib.instance.getTextureRegin(TEX_BLOCK_BG).getHeight()));
        // Centers the background on the block, for example a width-80 block and width-60
        // background give x = 10.
        mBg.setPosition((getWidth() - mBg.getWidth()) / 2.0f, (getHeight() - mBg.getHeight()) / 2.0f);
        
        mFrozenEffect = new Sprite(0f, 0f, TexLib.instance.getTextureRegin(TEX_BLOCK_FROZEN),
                TexLib.instance.getVertexBuffer(TexLib.instance.getTextureRegin(TEX_BLOCK_FROZEN).getWidth(), 
                        TexLib.instance.getTextureRegin(TEX_BLOCK_FROZEN).getHeight()));
        mFrozenEffect.setPosition((getWidth() - mFrozenEffect.getWidth()) / 2.0f, (getHeight() - mFrozenEffect.getHeight()) / 2.0f);
        
        mLockedEffect = new LockEffect(this);
    }
    
    /**
     * get the row position in the board grid
     */
    public final int getRow() {
        return mRow;
    }
    
    /**
     * get the column position in the board grid
     */
    public final int getCol() {
        return mCol;
    }
    
    public final Jewel getJewel() {
        return mJewel;
    }
    
    public final void setJewel(Jewel jewel) {
        mJewel = jewel;
    }
    
    public final int getStatus() {
        return mStatus;
    }
    
    public final boolean isLocked() {
        return mStatus == STATUS_LOCKED;
    }
    
    public final boolean isFrozen() {
        return mStatus == STATUS_FROZEN;
    }
    
    public final boolean isStatusNormal() {
        return mStatus == STATUS_NORMAL;
    }
    
    public final HexagonBlock getNeighborUp() {
        return mNeighbors[NEIGHBOR_UP];
    }
    
    public final void setNeighborUp(HexagonBlock neighbor) {
        mNeighbors[NEIGHBOR_UP] = neighbor;
    }
    
    public final HexagonBlock getNeighborLeftUp() {
        return mNeighbors[NEIGHBOR_LEFT_UP];
    }
    
    public final void setNeighborLeftUp(HexagonBlock neighbor) {
        mNeighbors[NEIGHBOR_LEFT_UP] = neighbor;
    }
    
    public final HexagonBlock getNeighborLeftDown() {
        return mNeighbors[NEIGHBOR_LEFT_DOWN];
    }
    
    public final void setNeighborLeftDown(HexagonBlock neighbor) {
        mNeighbors[NEIGHBOR_LEFT_DOWN] = neighbor;
    }
    
    public final HexagonBlock getNeighborRightUp() {
        return mNeighbors[NEIGHBOR_RIGHT_UP];
    }
    
    public final void setNeighborRightUp(HexagonBlock neighbor) {
        mNeighbors[NEIGHBOR_RIGHT_UP] = neighbor;
    }
    
    public final HexagonBlock getNeighborRightDown() {
        return mNeighbors[NEIGHBOR_RIGHT_DOWN];
    }
    
    public final void setNeighborRightDown(HexagonBlock neighbor) {
        mNeighbors[NEIGHBOR_RIGHT_DOWN] = neighbor;
    }
    
    public final HexagonBlock getNeighborDown() {
        return mNeighbors[NEIGHBOR_DOWN];
    }
    
    public final void setNeighborDown(HexagonBlock neighbor) {
        mNeighbors[NEIGHBOR_DOWN] = neighbor;
    }
    
    public final void mark(int mark) {
        mMarkTag |= mark;
    }
    
    public final void mark() {
        mark(MASK_DEFAULT);
    }
    
    public final void unmark(int mark) {
        mMarkTag &= ~mark;
    }
    
    public final void unmark() {
        unmark(MASK_DEFAULT);
    }
    
    public final void clearMark() {
        mMarkTag = 0;
    }
    
    /**
     * True when any bit in mark is also set in mMarkTag, for example a tag of 3 and mark 2 give 2,
     * which is greater than 0.
     */
    public final boolean isMarked(int mark) {
        return (mMarkTag & mark) > 0;
    }
    
    public final boolean isMarked() {
        return isMarked(MASK_DEFAULT);
    }
    
    /**
     * Returns only the requested bits, for example a tag of 3 and mask 2 give 2.
     */
    public final int getMarkTag(int mark) {
        return mMarkTag & mark;
    }
    
    /**
     * Collects the existing neighbors in direction order:
     * up, right up, right down, down, left down, left up.
     *    
     * @return The neighbors of the hexagon
     */
    public final List<HexagonBlock> getNeighbors() {
        // A new list is built on each call, and a block with no neighbors yields an empty list,
        // not null.
        List<HexagonBlock> results = new ArrayList<HexagonBlock>();
        for (int i = 0; i < HexagonBlock.NEIGHBOR_COUNT; ++i) {
            if (mNeighbors[i] != null)
                results.add(mNeighbors[i]);
        }
        return results;
    }
    
    public final boolean isSelected() {
        // onTouchIn sets this tile and onTouchOut replaces it with the mood tile.
        return getCurrentTileIndex() == BLOCK_INDEX_SELECT;
    }
    
    public final boolean isEmpty() {
        return mJewel == null;
    }
    
    public final boolean isOpen() {
        return mMood == MOOD_OPEN;
    }
    
    public final boolean isFinalStarBlock() {
        // Returns false when there is no jewel. A final star jewel is neither updated nor drawn by
        // this block.
        return !isEmpty() && mJewel.getType() == TYPE_FINAL_STAR;
    }
    
    /**
     * check if the background of current HexagonBlock has to be drawn
     * @return true if at least one neighbor is missing
     */
    public final boolean isBgVisible() {
        // Only a block with all six neighbors returns false, so blocks on the board edge draw a
        // background.
        return mNeighbors[NEIGHBOR_UP] == null 
                || mNeighbors[NEIGHBOR_RIGHT_UP] == null 
                || mNeighbors[NEIGHBOR_RIGHT_DOWN] == null 
                || mNeighbors[NEIGHBOR_DOWN] == null 
                || mNeighbors[NEIGHBOR_LEFT_DOWN] == null 
                || mNeighbors[NEIGHBOR_LEFT_UP] == null;
    }
    
    
    public final boolean isReadyForAction() {
        return mJewel != null && mJewel.isReady();
    }
    
    public final boolean isJewelMovable() {
        // A jewel that is still falling counts as movable, because Jewel.drop replaces any running
        // drop with a new one.
        return mJewel != null && (mJewel.isReady() || mJewel.isOnMove());
    }
    
    public final boolean isOnThunderFlash() {
        return mIsOnThunderFlash;
    }
    
    public final void setOnThunderFlash(boolean onFlash) {
        mIsOnThunderFlash = onFlash;
    }
    
    @Override
    protected void applyRotation(GL10 pGL) {
        // Culling stays off so the back face of the tile remains visible while it turns;
        // drawVertices turns it back on after drawing.
        GLHelper.disableCulling(pGL);
        final float rotation = this.mRotation;
        if(rotation != 0) {
            final float rotationCenterX = this.mRotationCenterX;
            final float rotationCenterY = this.mRotationCenterY;
            pGL.glTranslatef(rotationCenterX, rotationCenterY, 0);
            // The rotation is about the Y axis through the rotation center, so setRotation makes
            // the tile flip like a turning card instead of spinning in the screen plane.
            pGL.glRotatef(rotation, 0, 1, 0);
            pGL.glTranslatef(-rotationCenterX, -rotationCenterY, 0);
        }
    }


    @Override
    protected void drawVertices(GL10 pGL, Camera pCamera) {
        super.drawVertices(pGL, pCamera);
        // Restores the culling that applyRotation switched off, so later shapes draw with culling
        // as before.
        GLHelper.enableCulling(pGL);
    }


    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        
        mTouchArrow.onUpdate(pSecondsElapsed);
        mThunderIndicator.onUpdate(pSecondsElapsed);
        mHintIndicator.onUpdate(pSecondsElapsed);
        
        // A final star jewel on this block is not advanced here; the same check keeps it out of
        // onDrawJewels.
        if (mJewel != null && !isFinalStarBlock()) {
            mJewel.onUpdate(pSecondsElapsed);
        }
        
        // Only the overlay for the current status is animated, and a normal block advances
        // neither.
        if (mStatus == STATUS_FROZEN) {
            mFrozenEffect.onUpdate(pSecondsElapsed);
        }
        else if(mStatus == STATUS_LOCKED) {
            mLockedEffect.onUpdate(pSecondsElapsed);
        }
    }
    
    @Override
    public void reset() {
        // Clearing modifiers also drops a pending turn or a delayed callback from
        // onSameJewelMated, so neither fires after the reset.
        super.reset();
        mJewel = null;
        clearShapeModifiers();
    }
    
    /**
     * Overwrite default method because the default one is a rectangle. The touchable area of hexagon is as follows:
     * <pre>
     * |---|-----------|---|
     * | / 1       2   \ |
     * | /              \ |
     * |/                \|
     * | \              / |
     * | \ 3       4    / |
     * |---|-----------|---|
     * 
     * Mapping relation:
     * |---|-----------|---|
     * | 1 |           | 2 |
     * |---|-----------|---|
     * | 3 |           | 4 |
     * |---|-----------|---|
     * 
     * the contain a point or not depends on the point is inside area 1 + area 2 + area 3 + area 4 or not
     * </pre>
     */
    @Override
    public boolean contains(float pX, float pY) {
        // Hexagon test, for a block at (0, 0) with width 80 and height 100: at pY 50 the factor is
        // 0 and x may range over 0 to 80, at pY 25 it is 0.5 and x ranges over 10 to 70, and at pY
        // 0 it is 1 and x ranges over 20 to 60.
        boolean inside = true;
        if (pY < this.mY || pY > this.mY + this.mHeight) {
            inside = false;
        }
        else {
            // The factor is 0 on the middle row and 1 on the top and bottom edges, so each slanted
            // side cuts in by up to a quarter of the width.
            final float interpolateFacor = Math.abs(pY - (this.mY + this.mHeight / 2)) / (this.mHeight / 2);
            final float leftX = this.mX + this.mWidth / 4 * interpolateFacor;
            final float rightX = this.mX + this.mWidth - this.mWidth / 4 * interpolateFacor;
            if (pX < leftX || pX > rightX) {
                inside = false;
            }
        }
        return inside;
    }
    
    public final void onDrawBg(GL10 pGL, Camera pCamera) {
        // Only translation and scale are applied, not rotation, so the background stays still
        // while the block tile flips.
        pGL.glPushMatrix();
        applyTranslation(pGL);
        applyScale(pGL);
        mBg.onDraw(pGL, pCamera);
        pGL.glPopMatrix();
    }
    
    public final void onDrawJewels(GL10 pGL, Camera pCamera) {
        // The jewel draws with its own transformations, outside this block's matrix.
        if (mJewel != null && !isFinalStarBlock()) {
            mJewel.onDraw(pGL, pCamera);
        }
    }
    
    public final void onDrawEffects(GL10 pGL, Camera pCamera) {
        // Effects use the block's position and scale but not its rotation, so they do not flip
        // during a turn.
        pGL.glPushMatrix();
        applyTranslation(pGL);
        applyScale(pGL);
        
        //draw animations
        mThunderIndicator.onDraw(pGL, pCamera);
        // Order sets layering: thunder, then hint, then arrow, then the frozen or locked overlay
        // on top.
        mHintIndicator.onDraw(pGL, pCamera);
        mTouchArrow.onDraw(pGL, pCamera);
        if (mStatus == STATUS_FROZEN) {
            mFrozenEffect.onDraw(pGL, pCamera);
        }
        else if(mStatus == STATUS_LOCKED) {
            mLockedEffect.onDraw(pGL, pCamera);
        }
        
        pGL.glPopMatrix();
    }
    
    public final void onTouchIn() {
        ResLib.instance.playSound(SOUND_BLOCK_SELECT);
        setCurrentTileIndex(BLOCK_INDEX_SELECT);
    }
    
    public final void onTouchOut() {
        mThunderIndicator.hide();
        // Restores the mood tile, which ends the selected state that isSelected reports.
        setCurrentTileIndex(BLOCK_INDEX_OPEN + mMood - MOOD_OPEN);
    }
    
    public final void onSameJewelMated(float startAnimationDelay) {
        // After the delay, the block turns and each frozen or locked neighbor is freed. A neighbor
        // hit twice restarts its frozen fade, while a lock that is already being destroyed ignores
        // a second call.
        addShapeModifier(new DelayModifier(startAnimationDelay, new IShapeModifier.IShapeModifierListener() {
            @Override
            public void onModifierFinished(IModifier<IShape> pShapeModifier,
                    IShape pShape) {
                trunBlock();
                
                for (int i = 0; i < NEIGHBOR_COUNT; ++i) {
                    if (mNeighbors[i] != null) {
                        if (mNeighbors[i].isFrozen())
                            mNeighbors[i].removeFrozenStatus();
                        else if (mNeighbors[i].isLocked())
                            mNeighbors[i].removeLockedStatus();
                    }
                }
            }
        }));
        
        // A frozen or locked block loses only that status and keeps its jewel; only a normal block
        // has its jewel destroyed.
        if (isFrozen()) {
            removeFrozenStatus();
        }
        else if(isLocked()) {
            removeLockedStatus();
        }
        else if (mJewel != null && !mJewel.isOnDestroy()) {
            mJewel.destroy(this, startAnimationDelay, new Runnable() {
                @Override
                public void run() {
                    // Checked when the fade ends, so a final star placed on the block by then is
                    // kept.
                    if(!isFinalStarBlock())
                        removeJewel();
                }
            });
        }
        
        mThunderIndicator.hide();
    }
    
    public final void trunBlock() {
        // Mood is lowered before the animation starts, so isOpen reports the new mood at once, for
        // example steel (2) becomes normal (1).
        if (mMood > MOOD_OPEN) {
            --mMood;
            // First half turns the tile from 0 to 90 degrees, edge-on to the viewer.
            addShapeModifier(new RotationModifier(ANIMATION_TURN_BLOCK, 0, 90, new IShapeModifier.IShapeModifierListener() {
                @Override
                public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape) {
                    GameApp.instance.runOnUpdateThread(new Runnable(){
                        @Override
                        public void run() {
                            // The tile is swapped while it is edge-on, then the second half turns
                            // it from 90 to 180 degrees.
                            setCurrentTileIndex(BLOCK_INDEX_OPEN + mMood - MOOD_OPEN);
                            addShapeModifier(new RotationModifier(ANIMATION_TURN_BLOCK, 90, 180, new IShapeModifier.IShapeModifierListener() {
                                @Override
                                public void onModifierFinished(
                                        IModifier<IShape> pShapeModifier,
                                        IShape pShape) {
                                    // Sets rotation back to 0, so later draws skip the glRotatef
                                    // step in applyRotation.
                                    setRotation(0);
                                }
                            }));
                        }
                    });
                }
            }));
        }
        else {
            // An open block cannot go lower, so it only refreshes its tile and does not animate.
            setCurrentTileIndex(BLOCK_INDEX_OPEN + mMood - MOOD_OPEN);
        }
    }
    
    public final void removeJewel() {
        // Only the reference is dropped; the jewel sprite itself is left as it is.
        mJewel = null;
    }

    public final void showThunderIndicator() {
        mThunderIndicator.show();
        ResLib.instance.playSound(SOUND_THUNDER_HINT);
    }
    
    public final void showTouchArrow(HexagonBlock neightbor) {
        // A block that is not one of the neighbors leaves the direction as NEIGHBOR_UP.
        int direction = NEIGHBOR_UP;
        for (int i = 0; i < NEIGHBOR_COUNT; ++i) {
            if(mNeighbors[i] == neightbor) {
                direction = i;
            }
        }
        mTouchArrow.show(direction);
    }
    
    public final void hideTouchArrow() {
        mTouchArrow.hide();
    }
    
    /**
     * Precondition: the block must hold a jewel, because checkLink reads its jewel's type right
     * away.
     */
    public final List<HexagonBlock> getLink() {
        if (isStatusNormal()) {
            List<HexagonBlock> linkList = new ArrayList<HexagonBlock>(10);
            checkLink(linkList, mJewel);
            
            // Clears the default mark on every block that was found, so the next search starts
            // unmarked; other mark bits stay as they were.
            for (int i = linkList.size() - 1; i >= 0; --i) {
                linkList.get(i).unmark();
            }
            
            // Returns null for a chain shorter than MIN_SELECTION as well as for a block whose
            // status is not normal.
            return linkList.size() >= MIN_SELECTION ? linkList : null;
        }
        else
            return null;
    }
    
    /**
     * Depth-first search that adds this block and every matching, unmarked, normal neighbor.
     * Returns how many entries this call appended to linkList, itself included. Each step compares
     * against the current block's jewel, so a round jewel passes the chain on to any jewel it
     * matches.
     */
    private int checkLink(List<HexagonBlock> linkList, Jewel jewel) {
        int result = 1;
        linkList.add(this);
        mark();
        
        //a rainbow jewel only follows paths until a link of three is found
        if (mJewel.getType() == TYPE_ROUND) {
            // Once the list holds three blocks, a TYPE_ROUND block stops extending it.
            if (linkList.size() < MIN_SELECTION) {
                // Each matching neighbor is tried in turn; after each one, the size of the whole
                // list decides whether to keep that branch and stop or to undo it.
                for (int i = 0; i < NEIGHBOR_COUNT; ++i) {
                    if (mNeighbors[i] != null && mNeighbors[i].isStatusNormal() 
                            && !mNeighbors[i].isEmpty() && mNeighbors[i].getJewel().isEqual(mJewel) && !mNeighbors[i].isMarked()) {
                        int count = mNeighbors[i].checkLink(linkList, mJewel);
                        
                        //valid links have successfully stored
                        if (linkList.size() >= MIN_SELECTION) {
                            // Example: the list holds [A, R], and a neighbor B appends one entry,
                            // reaching three, so B is kept, result grows by 1 and no further
                            // neighbors are tried.
                            result += count;
                            break;
                        }
                        else {
                            //undo marks
                            for (int j = 0; j < count; ++j) {
                                // Pops from the end, which works because the failed branch
                                // appended its count entries after everything already in the list.
                                linkList.get(linkList.size() - 1).unmark();
                                linkList.remove(linkList.size() - 1);
                            }
                        }
                    }
                }
            }
        }
        else {
            // Without a round jewel this is a plain flood fill: every matching, unmarked, normal
            // neighbor is followed, and marking prevents any block from being added twice.
            for (int i = 0; i < NEIGHBOR_COUNT; ++i) {
                if (mNeighbors[i] != null && mNeighbors[i].isStatusNormal() 
                        && !mNeighbors[i].isEmpty() && mNeighbors[i].getJewel().isEqual(mJewel) && !mNeighbors[i].isMarked()) {
                    result += mNeighbors[i].checkLink(linkList, mJewel);
                }
            }
        }
        return result;
    }

    public final void showHint() {
        mHintIndicator.show();
    }
    
    public final void hideHint() {
        mHintIndicator.hide();
    }
    
    private final void removeFrozenStatus() {
        // Clearing first makes a repeated call restart the sequence instead of stacking a second
        // one.
        mFrozenEffect.clearShapeModifiers();
        // The overlay blinks out and in twice, with 0.01 s fades and 0.05 s gaps, then fades out
        // over 0.5 s, about 0.74 s in total, and the block stays frozen until the end.
        mFrozenEffect.addShapeModifier(new SequenceShapeModifier(new IShapeModifier.IShapeModifierListener() {
            @Override
            public void onModifierFinished(IModifier<IShape> pShapeModifier,
                    IShape pShape) {
                mStatus = STATUS_NORMAL;
            }
        }, new FadeOutModifier(0.01f), new DelayModifier(0.05f), new FadeInModifier(0.01f), new DelayModifier(0.05f), new FadeOutModifier(0.01f), new DelayModifier(0.05f), new FadeInModifier(0.01f), new DelayModifier(0.05f), new FadeOutModifier(0.5f)));
    }
    
    private final void removeLockedStatus() {
        // Guards against repeated calls from several mated neighbors, so the sound plays once and
        // the fade is not restarted.
        if (!mLockedEffect.isOnDestroy()) {
            mLockedEffect.destroy();
            mLockedEffect.clearShapeModifiers();
            mLockedEffect.addShapeModifier(new FadeOutModifier(0.5f, new IShapeModifier.IShapeModifierListener() {
                @Override
                public void onModifierFinished(IModifier<IShape> pShapeModifier,
                        IShape pShape) {
                    // Status becomes normal only after the 0.5 s fade, and the board is then told
                    // to generate new jewels.
                    mStatus = STATUS_NORMAL;
                    //request the board to generate new jewels
                    GameBoardHelper.instance.setGenerateNewJewelsFlag();
                }
            }));
            ResLib.instance.playSound(SOUND_UNLOCK);
        }
    }
}
