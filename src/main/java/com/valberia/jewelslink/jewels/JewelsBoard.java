/*
 * Holds the hexagonal jewel grid and runs it as a drawable, updatable entity. load builds a
 * HexagonBlock for every used cell of a LevelMap, places it in a staggered layout, gives it a
 * starting jewel and links each block to its neighbours. Each frame, onUpdateContents updates the
 * blocks, refills empty cells once every jewel is ready, and spawns the final star once every
 * block is open. The fire* methods play the item effects: they destroy jewels through
 * onSameJewelMated, show score pop-ups and raise the refill flag that the next update consumes.
 * checkLinkStatus picks a possible link for the delayed hint, or shuffles the whole board when
 * none is left.
 */
package com.valberia.jewelslink.jewels;

import com.valberia.appext.font.TexFont;
import com.valberia.appext.font.TexText;
import com.valberia.appext.ui.EntityContainer;
import com.valberia.appext.ui.PoolEntity;
import com.valberia.jewelslink.control.BombFlame;
import com.valberia.jewelslink.control.ChainThunderFlame;
import com.valberia.jewelslink.control.JewelSymbol;
import com.valberia.jewelslink.control.ThunderFlash;
import com.valberia.jewelslink.control.TimerClock;
import com.valberia.jewelslink.control.TwoWayBlastFlame;
import com.valberia.jewelslink.effects.ClockEffect;
import com.valberia.jewelslink.effects.CoinEffect;
import com.valberia.jewelslink.effects.TwoWayBlastEffect;
import com.valberia.jewelslink.item.BaseItem;
import com.valberia.jewelslink.item.ItemBomb;
import com.valberia.jewelslink.item.ItemChainThunder;
import com.valberia.jewelslink.item.ItemClock;
import com.valberia.jewelslink.item.ItemCoin;
import com.valberia.jewelslink.item.ItemMultiThunder;
import com.valberia.jewelslink.item.ItemTwoWayBlast;
import com.valberia.jewelslink.map.LevelMap;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.ResLib;
import com.valberia.jewelslink.utils.TexLib;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.FadeInModifier;
import org.anddev.andengine.entity.shape.modifier.FadeOutModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier.IShapeModifierListener;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.MoveYModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleAtModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.pool.Pool;

public class JewelsBoard extends EntityContainer implements ResConst {
	/**
	 * Delay in seconds before a dead board is refilled. It is started together with the 1.0 s
	 * spin-out delay, so the refill comes 1.5 s after the spin-out starts.
	 */
	private static final float ANIMATION_DELAY_GENERATE_JEWELS = 2.5f;
	private static final float ANIMATION_DELAY_JEWEL_MOVE_OUT = 1.0f;
	private static final float ANIMATION_JEWEL_MOVE_OUT = 1.0f;
	/**
	 * Length of one leg of the shake in fireVibration. Eight legs make the whole shake last 0.24
	 * s.
	 */
	private static final float ANIMATION_VIBRATION_PACE = 0.03f;
	private static final float ANIMATION_SCORE_SHOW_TIME = 1.0f;
	/**
	 * Stagger per order step. Item number n in a chain shows its score n × 0.1 s later.
	 */
	private static final float ANIMATION_SCORE_SHOW_DELAY = 0.1f;
	/**
	 * Seconds of travel per block height of distance for the clock effect flying to the timer. The
	 * coin pace below is used the same way.
	 */
	private static final float ANIMATION_CLOCK_MOVE_PACE = 0.1f;
	private static final float ANIMATION_COIN_MOVE_PACE = 0.1f;
	/**
	 * Resting scale of score text. Pop-ups grow from half of it to one and a half times it, then
	 * settle back.
	 */
	private static final float SCORE_FONT_SCALE_FACTOR = 0.58f;

	/**
	 * Seconds with no new check before the chosen link starts showing its hint.
	 */
	private static final float HINT_DELAY_TIME = 10f;

	/**
	 * Marks an empty cell in the level map and an unused column/parity slot in mFirstRowIDs and
	 * mLastRowIDs.
	 */
	private static final int NONE = -1;

	/**
	 * Largest number of randomly chosen extra targets for a chain thunder, not counting the start
	 * block.
	 */
	private static final int CHAIN_THUNDER_COUNT = 5;

	private static final int RESERVED_CLOSED_BLOCKS = 50;

	// indexed by col * 2 + row % 2: first and last used row per column and row parity
	private final int[] mFirstRowIDs = new int[6];
	/**
	 * Both arrays hold six entries, so the col * 2 + row % 2 index covers columns 0 to 2.
	 * checkLevelUp compares the star's row against mLastRowIDs, and spawning uses mFirstRowIDs as
	 * the top of a stack.
	 */
	private final int[] mLastRowIDs = new int[6];
	/**
	 * Indexed [row][col]. A null entry means the level has no block there, and every loop over the
	 * grid skips it.
	 */
	private final HexagonBlock[][] mHexagonBlocks = new HexagonBlock[JEWELS_BOARD_ROW_MAX][JEWELS_BOARD_COL_MAX];
	/**
	 * Scratch list refilled by getRandomTargetBlock and fireChainThunder. Its contents are only
	 * valid until the next call to either.
	 */
	private final List<HexagonBlock> mClosedBlocks = new ArrayList<HexagonBlock>(
			RESERVED_CLOSED_BLOCKS);

	/**
	 * Stays null until every block is open. isFinalStarShown relies on that.
	 */
	private JewelFinalStar mFinalStar = null;

	private boolean mIsLevelUp = false;
	private boolean mIsAllBlocksOpened = false;
	/**
	 * Raised by every effect that destroys jewels. checkGenerateNewJewels clears it only after the
	 * refill has actually run.
	 */
	private boolean mNeedGenerateNewJewels = false;

	private final Random mRandom = new Random();

	private LevelMap mLevelMap = null;

	/**
	 * The link chosen by the last checkLinkStatus call. Its blocks get showHint when mHintModifier
	 * finishes, and hideHint at the start of the next check.
	 */
	private List<HexagonBlock> mHinkLinkList;

	private final float mBlockHeight;
	private final TexFont mScoreFont;
	private final Sprite mTextNoMoves;
	/**
	 * One reusable DelayModifier. checkLinkStatus removes, resets and re-adds it, so the 10 s
	 * countdown restarts instead of stacking copies.
	 */
	private final IModifier<IShape> mHintModifier;
	/**
	 * Pooled score texts. addScore recycles each one when its pop-up animation ends.
	 */
	private final Pool<PoolEntity> mScoreTextPool;
	/**
	 * Pooled thunder flashes. Each ThunderFlash is bound to the PoolEntity that created it and
	 * recycles that entity itself when it finishes.
	 */
	private final Pool<PoolEntity> mThunderPool;

	public JewelsBoard() {
		super(0, 0);

		TiledTextureRegion texBlock = TexLib.instance
				.getTiledTextureRegin(TEX_BLOCK);
		float fBlockWidth = texBlock.getTileWidth();
		float fBlockHeight = texBlock.getTileHeight();
		// The board size is a fixed multiple of the block tile size, taken from the constants,
		// whatever the level holds. mTextNoMoves is centred in that fixed area.
		mWidth = JEWELS_BOARD_WIDTH_FACTOR_MAX * fBlockWidth;
		mHeight = JEWELS_BOARD_HEIGHT_FACTOR_MAX * fBlockHeight;
		mBlockHeight = TexLib.instance.getTiledTextureRegin(TEX_BLOCK)
				.getTileHeight();

		mScoreFont = ResLib.instance.getDarkScoreFont();
		mTextNoMoves = new Sprite(0, 0, TexLib.instance
				.getTextureRegin(TEX_TEXT_NO_MOVES));
		mTextNoMoves.setPosition((mWidth - mTextNoMoves.getWidth()) / 2.0f,
				(mHeight - mTextNoMoves.getHeight()) / 2.0f);

		mHintModifier = new DelayModifier(HINT_DELAY_TIME,
				new IShapeModifierListener() {
					@Override
					public void onModifierFinished(
							IModifier<IShape> pIModifier, IShape pIShape) {
						if (mHinkLinkList != null) {
							for (int i = 0; i < mHinkLinkList.size(); i++)
								mHinkLinkList.get(i).showHint();
						}
					}
				});

		mScoreTextPool = new Pool<PoolEntity>(10) {
			@Override
			protected PoolEntity onAllocatePoolItem() {
				return new PoolEntity(new TexText(mScoreFont, "100"));
			}

			@Override
			protected void onHandleObtainItem(PoolEntity pPoolItem) {
				TexText texText = (TexText) pPoolItem.getEntity();
				texText.setBlendFunction(GL10.GL_SRC_ALPHA,
						GL10.GL_ONE_MINUS_SRC_ALPHA);
				texText.clearShapeModifiers();
				texText.setAlpha(1.0f);
				texText.setScale(SCORE_FONT_SCALE_FACTOR);
				super.onHandleObtainItem(pPoolItem);
			}
		};

		mThunderPool = new Pool<PoolEntity>(10) {
			@Override
			protected PoolEntity onAllocatePoolItem() {
				final PoolEntity poolEntity = new PoolEntity();
				poolEntity.setEntity(new ThunderFlash() {
					@Override
					public void onFinished() {
						HexagonBlock targetBlock = getTargetBlock();
						if (targetBlock != null && !targetBlock.isFinalStarBlock()) {
							if (JewelsBoard.this.isAllBlocksOpened()) {
								targetBlock.onSameJewelMated(0.0f);
								JewelsBoard.this.setGenerateNewJewelsFlag();
							} else {
								targetBlock.trunBlock();
							}
						}
						targetBlock.setOnThunderFlash(false);
						JewelsBoard.this.removeEntity(this);
						poolEntity.recycle();
					}
				});
				return poolEntity;
			}

			@Override
			protected void onHandleObtainItem(PoolEntity pPoolItem) {
				super.onHandleObtainItem(pPoolItem);
			}
		};
	}

	/**
	 * Plain array access with no bounds check. It returns null for cells the level does not use.
	 */
	public final HexagonBlock getBlock(int row, int col) {
		return mHexagonBlocks[row][col];
	}

	public final float getBlockHeight() {
		return mBlockHeight;
	}

	public final boolean isFinalStarShown() {
		return mFinalStar != null;
	}

	public final JewelFinalStar getFinalStar() {
		return mFinalStar;
	}

	public final boolean isLevelUp() {
		return mIsLevelUp;
	}

	public final boolean isAllBlocksOpened() {
		return mIsAllBlocksOpened;
	}

	public final void setGenerateNewJewelsFlag() {
		mNeedGenerateNewJewels = true;
	}

	@Override
	protected void onDrawContents(GL10 pGL, Camera pCamera) {
		for (int i = 0; i < JEWELS_BOARD_ROW_MAX; i++) {
			for (int j = 0; j < JEWELS_BOARD_COL_MAX; j++) {
				if (mHexagonBlocks[i][j] != null
						&& mHexagonBlocks[i][j].isBgVisible()) {
					mHexagonBlocks[i][j].onDrawBg(pGL, pCamera);
				}
			}
		}

		for (int i = 0; i < JEWELS_BOARD_ROW_MAX; i++) {
			for (int j = 0; j < JEWELS_BOARD_COL_MAX; j++) {
				if (mHexagonBlocks[i][j] != null) {
					mHexagonBlocks[i][j].onDraw(pGL, pCamera);
				}
			}
		}

		for (int i = 0; i < JEWELS_BOARD_ROW_MAX; i++) {
			for (int j = 0; j < JEWELS_BOARD_COL_MAX; j++) {
				if (mHexagonBlocks[i][j] != null) {
					mHexagonBlocks[i][j].onDrawJewels(pGL, pCamera);
				}
			}
		}

		for (int i = 0; i < JEWELS_BOARD_ROW_MAX; i++) {
			for (int j = 0; j < JEWELS_BOARD_COL_MAX; j++) {
				if (mHexagonBlocks[i][j] != null) {
					mHexagonBlocks[i][j].onDrawEffects(pGL, pCamera);
				}
			}
		}
	}

	@Override
	protected void onUpdateContents(float pSecondsElapsed) {
		for (int i = 0; i < JEWELS_BOARD_ROW_MAX; i++) {
			for (int j = 0; j < JEWELS_BOARD_COL_MAX; j++) {
				if (mHexagonBlocks[i][j] != null) {
					mHexagonBlocks[i][j].clearMark();
					mHexagonBlocks[i][j].onUpdate(pSecondsElapsed);
				}
			}
		}

		checkGenerateNewJewels();
		checkAllBlocksOpened();

		GameBoardHelper.instance.checkSelections();
	}

	/**
	 * Down and move events both go to GameBoardHelper as a drag position. Up ends the selection.
	 */
	public final void onTouchEvent(int pAction, float pTouchX, float pTouchY) {
		// Any other action is ignored.
		switch (pAction) {
		case TouchEvent.ACTION_DOWN: // down
		case TouchEvent.ACTION_MOVE: // move
			GameBoardHelper.instance.onTouchDownOrMove(pTouchX, pTouchY);
			break;

		case TouchEvent.ACTION_UP: // up
			GameBoardHelper.instance.onTouchUp();
			break;
		}
	}

	/**
	 * Drops every child entity and shape modifier, which includes pending hint and shuffle delays,
	 * and empties the grid. load must fill the grid again afterwards.
	 */
	private void clear() {
		clearManagedEntities();
		clearShapeModifiers();
		mFinalStar = null;
		mIsLevelUp = false;
		mIsAllBlocksOpened = false;
		mNeedGenerateNewJewels = false;

		for (int row = 0; row < JEWELS_BOARD_ROW_MAX; row++) {
			for (int col = 0; col < JEWELS_BOARD_COL_MAX; col++) {
				mHexagonBlocks[row][col] = null;
			}
		}
	}

	/**
	 * Works in three passes: blocks and jewels first, then the first and last rows per column and
	 * parity, then neighbour links. Linking needs the whole grid in place, which is why it runs
	 * last.
	 */
	public final void load(LevelMap levelMap) {
		clear();

		mLevelMap = levelMap;

		for (int row = 0; row < JEWELS_BOARD_ROW_MAX; row++) {
			for (int col = 0; col < JEWELS_BOARD_COL_MAX; col++) {
				int block = levelMap.getBlock(row, col);
				int mask = levelMap.getMask(row, col);
				if (block != NONE) {
					// Any positive block code becomes type argument 2. Zero, and any negative code
					// other than NONE, becomes 1.
					int block_type = block > 0 ? 1 : 0;
					HexagonBlock hexagonBlock = new HexagonBlock(row, col,
							block_type + 1, mask + 1);

					// Odd rows shift right by three quarters of a block, and each row moves down
					// half a block. With a 40×36 block, (3,1) lands at x = 60 + 30 = 90, y = 54.
					// Rows r and r + 2 of one column are therefore stacked directly.
					float fBlockX = hexagonBlock.getWidth() * 1.5f * col
							+ hexagonBlock.getWidth() * 0.75f * (row % 2);
					float fBlockY = hexagonBlock.getHeight() / 2.0f * row;
					hexagonBlock.setPosition(fBlockX, fBlockY);
					mHexagonBlocks[row][col] = hexagonBlock;

					int jewel = levelMap.getJewel(row, col);
					if (jewel != NONE) {
						Jewel targetJewel = null;
						// Codes below TYPE_JEWEL_COUNT fix the jewel type. Anything higher asks the level map for
						// a random one.
						if (jewel < TYPE_JEWEL_COUNT)
							targetJewel = generateJewel(hexagonBlock, jewel);
						else
							targetJewel = generateJewel(hexagonBlock);
						// Centres the jewel in its block by splitting the size difference equally
						// on both sides. The same formula is used wherever a jewel is placed.
						targetJewel.setPosition(hexagonBlock.getX()
								+ (hexagonBlock.getWidth() - targetJewel
										.getWidth()) / 2.0f, hexagonBlock
								.getY()
								+ (hexagonBlock.getHeight() - targetJewel
										.getHeight()) / 2.0f);

						hexagonBlock.setJewel(targetJewel);

						// Only colour jewels can carry an item. Round jewels never get one.
						if (targetJewel.isColorJewel()) {
							generateItem(targetJewel);
						}
					}
				}
			}
		}

		// remember the first and last used row for even and odd rows of each column
		for (int col = 0; col < JEWELS_BOARD_COL_MAX; col++) {
			mFirstRowIDs[col * 2] = JewelsBoard.NONE;
			mFirstRowIDs[col * 2 + 1] = JewelsBoard.NONE;
			mLastRowIDs[col * 2] = JewelsBoard.NONE;
			mLastRowIDs[col * 2 + 1] = JewelsBoard.NONE;
			for (int row = 0; row < JEWELS_BOARD_ROW_MAX; row++) {
				if (mHexagonBlocks[row][col] != null) {
					// Example: if column 1 uses rows 2, 4 and 12 (even) and 3 and 11 (odd), slot 2
					// gets first 2 and last 12, and slot 3 gets first 3 and last 11.
					if (mFirstRowIDs[col * 2 + row % 2] == JewelsBoard.NONE) {
						mFirstRowIDs[col * 2 + row % 2] = row;
					}
					mLastRowIDs[col * 2 + row % 2] = row;
				}
			}
		}

		for (int row = 0; row < JEWELS_BOARD_ROW_MAX; row++) {
			for (int col = 0; col < JEWELS_BOARD_COL_MAX; col++) {
				HexagonBlock hexagonBlock = mHexagonBlocks[row][col];
				if (hexagonBlock != null) {
					// Up and down are two rows away in the same column, because rows of one parity
					// stack vertically.
					int neighbor_row = row - 2;
					int neighbor_col = col;
					if (neighbor_row >= 0
							&& neighbor_row < JEWELS_BOARD_ROW_MAX
							&& neighbor_col >= 0
							&& neighbor_col < JEWELS_BOARD_COL_MAX
							&& mHexagonBlocks[neighbor_row][neighbor_col] != null) {
						hexagonBlock
								.setNeighborUp(mHexagonBlocks[neighbor_row][neighbor_col]);
					}

					neighbor_row = row + 2;
					neighbor_col = col;
					if (neighbor_row >= 0
							&& neighbor_row < JEWELS_BOARD_ROW_MAX
							&& neighbor_col >= 0
							&& neighbor_col < JEWELS_BOARD_COL_MAX
							&& mHexagonBlocks[neighbor_row][neighbor_col] != null) {
						hexagonBlock
								.setNeighborDown(mHexagonBlocks[neighbor_row][neighbor_col]);
					}

					// The diagonal column depends on parity. Even row (4,1) has left-up (3,0) and
					// right-up (3,1). Odd row (3,1) has left-up (2,1) and right-up (2,2). Below,
					// the same columns are used one row lower.
					neighbor_row = row - 1;
					neighbor_col = row % 2 == 0 ? col - 1 : col;
					if (neighbor_row >= 0
							&& neighbor_row < JEWELS_BOARD_ROW_MAX
							&& neighbor_col >= 0
							&& neighbor_col < JEWELS_BOARD_COL_MAX
							&& mHexagonBlocks[neighbor_row][neighbor_col] != null) {
						hexagonBlock
								.setNeighborLeftUp(mHexagonBlocks[neighbor_row][neighbor_col]);
					}

					neighbor_row = row + 1;
					neighbor_col = row % 2 == 0 ? col - 1 : col;
					if (neighbor_row >= 0
							&& neighbor_row < JEWELS_BOARD_ROW_MAX
							&& neighbor_col >= 0
							&& neighbor_col < JEWELS_BOARD_COL_MAX
							&& mHexagonBlocks[neighbor_row][neighbor_col] != null) {
						hexagonBlock
								.setNeighborLeftDown(mHexagonBlocks[neighbor_row][neighbor_col]);
					}

					neighbor_row = row - 1;
					neighbor_col = row % 2 == 0 ? col : col + 1;
					if (neighbor_row >= 0
							&& neighbor_row < JEWELS_BOARD_ROW_MAX
							&& neighbor_col >= 0
							&& neighbor_col < JEWELS_BOARD_COL_MAX
							&& mHexagonBlocks[neighbor_row][neighbor_col] != null) {
						hexagonBlock
								.setNeighborRightUp(mHexagonBlocks[neighbor_row][neighbor_col]);
					}

					neighbor_row = row + 1;
					neighbor_col = row % 2 == 0 ? col : col + 1;
					if (neighbor_row >= 0
							&& neighbor_row < JEWELS_BOARD_ROW_MAX
							&& neighbor_col >= 0
							&& neighbor_col < JEWELS_BOARD_COL_MAX
							&& mHexagonBlocks[neighbor_row][neighbor_col] != null) {
						hexagonBlock
								.setNeighborRightDown(mHexagonBlocks[neighbor_row][neighbor_col]);
					}
				}
			}
		}
	}

	/**
	 * Replaces the jewel of every non-star block with a new random one, centred in place. The
	 * final star is not replaced, only made visible again with its spark. checkLinkStatus's
	 * shuffle then moves all jewels above the board.
	 */
	private void generateAllJewels() {
		for (int row = 0; row < JEWELS_BOARD_ROW_MAX; row++) {
			for (int col = 0; col < JEWELS_BOARD_COL_MAX; col++) {
				HexagonBlock hexagonBlock = mHexagonBlocks[row][col];
				if (hexagonBlock != null) {
					if (hexagonBlock.isFinalStarBlock()) {
						JewelFinalStar finalStar = (JewelFinalStar) hexagonBlock
								.getJewel();
						finalStar.setAlpha(1.0f);
						finalStar.showSpark();
					} else {
						Jewel jewel = generateJewel(hexagonBlock);
						jewel.setPosition(hexagonBlock.getX()
								+ (hexagonBlock.getWidth() - jewel.getWidth())
								/ 2.0f, hexagonBlock.getY()
								+ (hexagonBlock.getHeight() - jewel.getHeight())
								/ 2.0f);
						hexagonBlock.setJewel(jewel);
					}
				}
			}
		}
	}

	/**
	 * Draws the type from mLevelMap, so load must have run first.
	 */
	private Jewel generateJewel(HexagonBlock block) {
		int jewelType = mLevelMap.generateJewel();
		return generateJewel(block, jewelType);
	}

	/**
	 * Returns null for any code outside the colour and round types.
	 */
	private Jewel generateJewel(HexagonBlock block, int type) {
		Jewel jewel = null;
		switch (type) {
		case TYPE_BLUE:
		case TYPE_GREEN:
		case TYPE_RED:
		case TYPE_YELLOW:
		case TYPE_PURPLE:
		case TYPE_WHITE:
			jewel = new Jewel(type, block);
			break;
		case TYPE_ROUND:
			jewel = new JewelRound(block);
			break;
		}
		return jewel;
	}

	/**
	 * Refills all columns and then re-checks for possible links, which also restarts the hint
	 * timer.
	 */
	private void generateNewJewels() {
		for (int col = 0; col < JEWELS_BOARD_COL_MAX; col++) {
			// Each column is scanned from row 13 down to row 0.
			generateColNewJewels(13, col);
		}

		mNeedGenerateNewJewels = false;

		checkLinkStatus();
	}

	/**
	 * Fills the empty blocks of one column. An empty block first takes the nearest movable jewel
	 * above it in the same parity stack. If there is none, it gets a new jewel that falls in from
	 * above the first block of that stack.
	 */
	private final void generateColNewJewels(int topRow, int col) {
		int newJewelOdd = 0;
		int newJewelEven = 0;

		Jewel jewel = null;
		// Rows are visited from the largest index, the bottom of the screen, upward. Lower holes
		// are filled first, and the jewels they pull leave holes higher up that are met later in
		// the same scan.
		for (int row = topRow; row >= 0; row--) {
			if (mHexagonBlocks[row][col] != null
					&& mHexagonBlocks[row][col].isEmpty()) {
				HexagonBlock targetBlock = mHexagonBlocks[row][col];
				boolean bDropNewJewel = true;
				// pull down the nearest movable jewel above, unless a lock is in the way
				for (int row2 = row; row2 >= 0; row2 -= 2) {
					if (mHexagonBlocks[row2][col] != null) {
						HexagonBlock neighborUpTopBlock = mHexagonBlocks[row2][col];
						if (!neighborUpTopBlock.isEmpty()) {
							// A locked block blocks the stack. Nothing passes through it, and no
							// new jewel is spawned for this hole.
							if (neighborUpTopBlock.isLocked()) {
								bDropNewJewel = false;
								break;
							} else {
								// If a jewel above is still being destroyed, the whole column is
								// left as it is for this refill.
								if (neighborUpTopBlock.getJewel().isOnDestroy())
									return;

								// An unlocked jewel that cannot move does not stop the search. The
								// loop keeps looking further up past it.
								if (neighborUpTopBlock.isJewelMovable()) {
									jewel = neighborUpTopBlock.getJewel();
									neighborUpTopBlock.removeJewel();

									targetBlock.setJewel(jewel);
									jewel.setTargetBlock(targetBlock);
									jewel.drop(targetBlock);

									break;
								}
							}
						}
					}
				}

				// targetBlock is still empty only if the search found no movable jewel.
				if (bDropNewJewel) {
					if (targetBlock.isEmpty()) {
						jewel = generateJewel(targetBlock);
						// New jewels queue above the stack's first block, one block height apart.
						// If that block is at y = 0 and blocks are 36 high, the first new even-row
						// jewel starts at −36 and the second at −72, so they drop in order.
						HexagonBlock firstBlock = mHexagonBlocks[mFirstRowIDs[col
								* 2 + row % 2]][col];
						// Even and odd rows are separate stacks, so each keeps its own queue
						// count.
						if (row % 2 == 0) {
							newJewelEven++;
							jewel.setPosition(
									targetBlock.getX()
											+ (targetBlock.getWidth() - jewel
													.getWidth()) / 2.0f,
									firstBlock.getY()
											- targetBlock.getHeight()
											* newJewelEven
											+ (targetBlock.getHeight() - jewel
													.getHeight()) / 2.0f);
						} else {
							newJewelOdd++;
							jewel.setPosition(
									targetBlock.getX()
											+ (targetBlock.getWidth() - jewel
													.getWidth()) / 2.0f,
									firstBlock.getY()
											- targetBlock.getHeight()
											* newJewelOdd
											+ (targetBlock.getHeight() - jewel
													.getHeight()) / 2.0f);
						}

						if (jewel.isColorJewel()) {
							generateItem(jewel);
						}

						targetBlock.setJewel(jewel);
						jewel.setTargetBlock(targetBlock);
						jewel.drop(targetBlock);
					}
				}
			}
		}
	}

	/**
	 * Codes 0–3 give a two-way blast and pass the code along. Codes 4 to 8 give bomb, clock, coin,
	 * chain thunder and multi thunder. Any other code leaves the jewel without an item.
	 */
	private void generateItem(Jewel jewel) {
		if (mLevelMap != null) {
			BaseItem item = null;

			int mapCode = mLevelMap.generateItem();
			switch (mapCode) {
			case 0:
			case 1:
			case 2:
			case 3:
				item = new ItemTwoWayBlast(jewel, mapCode);
				break;
			case 4:
				item = new ItemBomb(jewel);
				break;
			case 5:
				item = new ItemClock(jewel);
				break;
			case 6:
				item = new ItemCoin(jewel);
				break;
			case 7:
				item = new ItemChainThunder(jewel);
				break;
			case 8:
				item = new ItemMultiThunder(jewel);
				break;
			}

			if (item != null) {
				jewel.setItem(item);
			}
		}
	}

	/**
	 * Puts the final star on the top block of a random column/parity stack. It needs at least one
	 * block on the board, because Random.nextInt throws on a size of zero. A second call does
	 * nothing while the star exists.
	 */
	private void generateFinalStar() {
		if (!isFinalStarShown()) {
			List<HexagonBlock> firstBlocks = new ArrayList<HexagonBlock>();
			for (int pos = 0; pos < mFirstRowIDs.length; pos++) {
				if (mFirstRowIDs[pos] != NONE) {
					firstBlocks.add(mHexagonBlocks[mFirstRowIDs[pos]][pos / 2]);
				}
			}

			HexagonBlock targetBlock = firstBlocks.get(mRandom
					.nextInt(firstBlocks.size()));

			mFinalStar = new JewelFinalStar(targetBlock.getX()
					+ targetBlock.getWidth() / 2.0f, targetBlock.getY()
					+ targetBlock.getHeight() / 2.0f, this, targetBlock);
			addEntity(mFinalStar);

			checkLinkStatus();
		}
	}

	/**
	 * Shakes the board a sixth of a block height left and down, and back, four times. With a
	 * 36-unit block that is 6 units. It ends where it started.
	 */
	public final void fireVibration() {
		float startX = mX;
		float startY = mY;
		float endX = mX - mBlockHeight / 6.0f;
		float endY = mY + mBlockHeight / 6.0f;
		this.addShapeModifier(new SequenceShapeModifier(new MoveModifier(
				ANIMATION_VIBRATION_PACE, startX, endX, startY, endY),
				new MoveModifier(ANIMATION_VIBRATION_PACE, endX, startX, endY,
						startY), new MoveModifier(ANIMATION_VIBRATION_PACE,
						startX, endX, startY, endY), new MoveModifier(
						ANIMATION_VIBRATION_PACE, endX, startX, endY, startY),
				new MoveModifier(ANIMATION_VIBRATION_PACE, startX, endX,
						startY, endY), new MoveModifier(ANIMATION_VIBRATION_PACE,
						endX, startX, endY, startY), new MoveModifier(
						ANIMATION_VIBRATION_PACE, startX, endX, startY, endY),
				new MoveModifier(ANIMATION_VIBRATION_PACE, endX, startX, endY,
						startY)));
	}

	/**
	 * Picks a target for a thunder or symbol in three steps. First, a ready jewel below the final
	 * star in its column. Otherwise, a random closed block. Otherwise, any block. Blocks already
	 * marked as under a flash are always excluded, so the result is null only when every block is
	 * taken or the grid is empty.
	 */
	private HexagonBlock getRandomTargetBlock() {
		HexagonBlock targetBlock = null;

		if (mFinalStar != null && mFinalStar.isReady()) {
			mClosedBlocks.clear();
			HexagonBlock finalStarBlock = mFinalStar.getTargetBlock();
			// Steps by two rows so only blocks in the star's own vertical stack are considered.
			for (int row = finalStarBlock.getRow() + 2; row < JEWELS_BOARD_ROW_MAX; row += 2) {
				HexagonBlock closedBlock = mHexagonBlocks[row][finalStarBlock
						.getCol()];
				if (closedBlock != null
						&& !closedBlock.isOnThunderFlash()
						&& !closedBlock.isFinalStarBlock()
						&& !closedBlock.isEmpty()
						&& closedBlock.getJewel().isReady()) {
					mClosedBlocks.add(closedBlock);
				}
			}
			if (!mClosedBlocks.isEmpty()) {
				targetBlock = mClosedBlocks.get(mRandom.nextInt(mClosedBlocks
						.size()));
			}
		}

		if (targetBlock == null) {
			mClosedBlocks.clear();
			for (int row = 0; row < JEWELS_BOARD_ROW_MAX; row++) {
				for (int col = 0; col < JEWELS_BOARD_COL_MAX; col++) {
					HexagonBlock closedBlock = mHexagonBlocks[row][col];
					if (closedBlock != null && !closedBlock.isOnThunderFlash()
							&& !closedBlock.isOpen()) {
						mClosedBlocks.add(closedBlock);
					}
				}
			}

			// Once every block is open, any block not already targeted qualifies.
			if (mClosedBlocks.isEmpty()) {
				for (int row = 0; row < JEWELS_BOARD_ROW_MAX; row++) {
					for (int col = 0; col < JEWELS_BOARD_COL_MAX; col++) {
						HexagonBlock closedBlock = mHexagonBlocks[row][col];
						if (closedBlock != null
								&& !closedBlock.isOnThunderFlash()) {
							mClosedBlocks.add(closedBlock);
						}
					}
				}
			}
			if (!mClosedBlocks.isEmpty()) {
				targetBlock = mClosedBlocks.get(mRandom.nextInt(mClosedBlocks
						.size()));
			}
		}

		return targetBlock;
	}

	/**
	 * Marks the target before the flash runs so later picks skip it. The pooled flash's onFinished
	 * decides between destroying the jewel and turning the block.
	 */
	public final void fireThunderFlash() {
		HexagonBlock targetBlock = getRandomTargetBlock();
		if (targetBlock != null) {
			final ThunderFlash thunderFlash = (ThunderFlash) mThunderPool
					.obtainPoolItem().getEntity();
			targetBlock.setOnThunderFlash(true);
			thunderFlash.setTargetBlock(targetBlock);
			addEntity(thunderFlash);

			thunderFlash.fire(targetBlock);
		}
	}

	/**
	 * Returns false when no target is free, and then nothing is fired. On completion the jewel is
	 * always destroyed, open board or not, and the symbol is removed from the game board's top
	 * layer rather than from this board.
	 */
	public final boolean fireJewelSymbol(final JewelSymbol jewelSymbol,
			float pTime) {
		boolean ret = false;
		final HexagonBlock targetBlock = getRandomTargetBlock();

		if (targetBlock != null) {
			ret = true;

			targetBlock.setOnThunderFlash(true);
			jewelSymbol.fire(targetBlock, pTime, new Runnable() {
				@Override
				public void run() {
					if (targetBlock != null
							&& !targetBlock.isFinalStarBlock()) {
						targetBlock.onSameJewelMated(0.0f);
						setGenerateNewJewelsFlag();
					}
					targetBlock.setOnThunderFlash(false);
					GameBoardHelper
							.instance.getGameBoard().removeEntityOnTopLayer(
									jewelSymbol);
				}
			});
		}

		return ret;
	}

	/**
	 * Level-up happens when the star's block has reached the last used row of its stack. Example:
	 * the star in column 1 at row 12 with mLastRowIDs[2] = 12 ends the level and removes the star.
	 */
	public final void checkLevelUp(HexagonBlock finalStarBlock) {
		if (finalStarBlock.getRow() >= mLastRowIDs[finalStarBlock
				.getCol()
				* 2 + finalStarBlock.getRow() % 2]) {
			mIsLevelUp = true;
			removeEntity(mFinalStar);
		}
	}

	/**
	 * Scans only until the first closed block is found. After the flag is set, later calls skip
	 * the scan, so the star is spawned once per load.
	 */
	public final void checkAllBlocksOpened() {
		if (!mIsAllBlocksOpened) {
			for (int row = 0; row < JEWELS_BOARD_ROW_MAX; row++) {
				for (int col = 0; col < JEWELS_BOARD_COL_MAX; col++) {
					HexagonBlock hexagonBlock = mHexagonBlocks[row][col];
					if (hexagonBlock != null && !hexagonBlock.isOpen()) {
						return;
					}
				}
			}

			mIsAllBlocksOpened = true;
			generateFinalStar();
		}
	}

	/**
	 * The refill waits until every jewel on the board reports ready. One moving or dying jewel
	 * defers it to a later frame, and the flag stays raised meanwhile.
	 */
	private final void checkGenerateNewJewels() {
		if (mNeedGenerateNewJewels) {
			for (int row = 0; row < JEWELS_BOARD_ROW_MAX; row++) {
				for (int col = 0; col < JEWELS_BOARD_COL_MAX; col++) {
					HexagonBlock hexagonBlock = mHexagonBlocks[row][col];
					if (hexagonBlock == null || hexagonBlock.isEmpty()) {
						continue;
					} else if (!hexagonBlock.getJewel().isReady()) {
						return;
					}
				}
			}
			generateNewJewels();
		}
	}

	/**
	 * Collects one link list from each unmarked, non-empty block and picks one at random for the
	 * hint. When no block yields a link, the board has no moves and gets shuffled.
	 */
	public final void checkLinkStatus() {
		if (mHinkLinkList != null) {
			for (int i = 0; i < mHinkLinkList.size(); i++)
				mHinkLinkList.get(i).hideHint();
		}

		final List<List<HexagonBlock>> hints = new ArrayList<List<HexagonBlock>>();
		for (int row = 0; row < JEWELS_BOARD_ROW_MAX; row++) {
			for (int col = 0; col < JEWELS_BOARD_COL_MAX; col++) {
				HexagonBlock hexagonBlock = mHexagonBlocks[row][col];
				if (hexagonBlock != null && !hexagonBlock.isEmpty()
						&& !hexagonBlock.isMarked()) {
					List<HexagonBlock> linkList = hexagonBlock.getLink();
					if (linkList != null) {
						hints.add(linkList);
					}
				}
			}
		}

		if (hints.size() > 0) {
			mHinkLinkList = hints.get(mRandom.nextInt(hints.size()));

			// The remove, reset, add sequence restarts the 10 s hint countdown from zero.
			removeShapeModifier(mHintModifier);
			mHintModifier.reset();
			addShapeModifier(mHintModifier);
		} else {
			// no moves left: show the notice, clear the board and refill it
			addShapeModifier(new DelayModifier(ANIMATION_DELAY_JEWEL_MOVE_OUT,
					new IShapeModifierListener() {
						@Override
						public void onModifierFinished(
								IModifier<IShape> pIModifier, IShape pIShape) {
							// Thunders are cleared before the jewels vanish.
							GameBoardHelper.instance.clearThunders();

							mTextNoMoves.clearShapeModifiers();
							// The notice fades in over 0.5 s, stays 1 s and fades out over 0.5 s,
							// while its scale pulses between 0.8 and 1.0 every 0.5 s. It removes
							// itself when the parallel modifier finishes.
							mTextNoMoves.addShapeModifier(new ParallelShapeModifier(
									new IShapeModifierListener() {
										@Override
										public void onModifierFinished(
												IModifier<IShape> pIModifier,
												IShape pIShape) {
											removeEntity(mTextNoMoves);
										}
									}, new SequenceShapeModifier(
											new FadeInModifier(0.5f),
											new DelayModifier(1.0f),
											new FadeOutModifier(0.5f)),
									new LoopShapeModifier(
											new SequenceShapeModifier(
													new ScaleModifier(0.5f,
															0.8f, 1.0f),
													new ScaleModifier(0.5f,
															1.0f, 0.8f)))));
							addEntity(mTextNoMoves);

							// Every jewel spins twice while shrinking to nothing and fading over 1
							// s. The final star is hidden instead, because generateAllJewels keeps
							// it.
							for (int row = 13; row >= 0; row--) {
								for (int col = 0; col < JEWELS_BOARD_COL_MAX; col++) {
									HexagonBlock hexagonBlock = mHexagonBlocks[row][col];
									if (hexagonBlock != null
											&& !hexagonBlock.isEmpty()) {
										Jewel jewel = hexagonBlock.getJewel();
										if (hexagonBlock.isFinalStarBlock()) {
											JewelFinalStar finalStar = (JewelFinalStar) hexagonBlock
													.getJewel();
											finalStar.setAlpha(0.0f);
											finalStar.hideSpark();
										} else {
											jewel.addShapeModifier(new ParallelShapeModifier(
													new RotationModifier(
															ANIMATION_JEWEL_MOVE_OUT,
															0, 360 * 2),
													new ScaleModifier(
															ANIMATION_JEWEL_MOVE_OUT,
															1f, 0f),
													new FadeOutModifier(
															ANIMATION_JEWEL_MOVE_OUT)));
										}
									}
								}
							}
						}
					}));
			// Both delays start at the same moment. This one fires at 2.5 s, 0.5 s after the 1 s
			// spin-out that began at 1.0 s has ended.
			addShapeModifier(new DelayModifier(
					ANIMATION_DELAY_GENERATE_JEWELS, new IShapeModifierListener() {
						@Override
						public void onModifierFinished(
								IModifier<IShape> pIModifier, IShape pIShape) {
							// The hint check runs on the new jewels at once. It can trigger
							// another shuffle if the fresh board also has no link.
							generateAllJewels();
							checkLinkStatus();

							// Every block's jewel, the star included, is moved above the board and
							// dropped back. Counting from the bottom row upward gives lower
							// targets lower starting points, so the stack keeps its order.
							for (int col = 0; col < JEWELS_BOARD_COL_MAX; col++) {
								int newJewelOdd = 0;
								int newJewelEven = 0;
								for (int row = 13; row >= 0; row--) {
									HexagonBlock hexagonBlock = mHexagonBlocks[row][col];
									if (hexagonBlock != null) {
										Jewel jewel = hexagonBlock.getJewel();
										// Even rows stack from y = 0 upward and odd rows from half
										// a block. With height 36, the lowest even block's jewel
										// starts at −36, the next at −72, and the lowest odd one
										// at 18 − 36 = −18.
										if (row % 2 == 0) {
											newJewelEven++;

											jewel.setPosition(
													hexagonBlock.getX()
															+ (hexagonBlock
																	.getWidth() - jewel
																	.getWidth()) / 2.0f,
													-hexagonBlock.getHeight()
															* newJewelEven
															+ (hexagonBlock
																	.getHeight() - jewel
																	.getHeight()) / 2.0f);
										} else {
											newJewelOdd++;

											jewel.setPosition(
													hexagonBlock.getX()
															+ (hexagonBlock
																	.getWidth() - jewel
																	.getWidth()) / 2.0f,
													hexagonBlock.getHeight()
															/ 2.0f
															- hexagonBlock
																	.getHeight()
															* newJewelOdd
															+ (hexagonBlock
																	.getHeight() - jewel
																	.getHeight()) / 2.0f);
										}

										hexagonBlock
												.setJewel(jewel);
										jewel.setTargetBlock(hexagonBlock);
										jewel.drop(hexagonBlock);
									}
								}
							}
						}
					}));
		}
	}

	/**
	 * Runs the first link check when the board is shown, which also starts the hint timer.
	 */
	public final void onAttached() {
		checkLinkStatus();
	}

	public final void onDetached() {
	}

	/**
	 * Staggers the pop-up by 0.1 s per order step.
	 */
	public final void addScore(int order, HexagonBlock targetBlock) {
		addScore(order, targetBlock, ANIMATION_SCORE_SHOW_DELAY * order);
	}

	public final void addScore(int order, final HexagonBlock targetBlock,
			float delayTime) {
		// The score grows with the chain position. Order 0 gives +100 and order 3 gives +400.
		int score = 100 * (order + 1);

		final PoolEntity poolEntity = mScoreTextPool.obtainPoolItem();
		final TexText texText = (TexText) poolEntity.getEntity();
		texText.setText(String.format("+%d", score));
		texText.setPosition(
				targetBlock.getX() + (targetBlock.getWidth() - texText.getWidth())
						/ 2.0f, targetBlock.getY()
						+ (targetBlock.getHeight() - texText.getHeight())
						/ 2.0f);
		// Starts invisible at half the resting scale. FadeIn and the first ScaleAt take it from
		// there once the delay is over.
		texText.setAlpha(0.0f);
		texText.setScale(0.5f * SCORE_FONT_SCALE_FACTOR);

		// After the delay the text fades in over 0.1 s. Then, for 1 s, it rises half a block. It
		// also pops from 0.29 to 0.87 and back to 0.58 in the first 0.25 s, and fades out in the
		// last 0.125 s. At the end it removes itself and returns to the pool.
		texText.addShapeModifier(new SequenceShapeModifier(
				new IShapeModifierListener() {
					@Override
					public void onModifierFinished(
							IModifier<IShape> pIModifier, IShape pIShape) {
						removeEntity(texText);
						poolEntity.recycle();
					}
				}, new DelayModifier(delayTime),
				new FadeInModifier(ANIMATION_SCORE_SHOW_TIME * 0.1f),
				new ParallelShapeModifier(
						new MoveYModifier(ANIMATION_SCORE_SHOW_TIME,
								texText.getY(), texText.getY()
										- targetBlock.getHeight() / 2.0f),
						new SequenceShapeModifier(new ScaleAtModifier(
								ANIMATION_SCORE_SHOW_TIME * 0.125f,
								SCORE_FONT_SCALE_FACTOR * 0.5f,
								1.5f * SCORE_FONT_SCALE_FACTOR, texText
										.getWidth() / 2.0f, texText.getHeight() / 2.0f),
								new ScaleAtModifier(
										ANIMATION_SCORE_SHOW_TIME * 0.125f,
										1.5f * SCORE_FONT_SCALE_FACTOR,
										SCORE_FONT_SCALE_FACTOR, texText
												.getWidth() / 2.0f, texText
												.getHeight() / 2.0f)),
						new SequenceShapeModifier(new DelayModifier(
								ANIMATION_SCORE_SHOW_TIME * 0.875f),
								new FadeOutModifier(
										ANIMATION_SCORE_SHOW_TIME * 0.125f)))));
		addEntity(texText);

		// The score is credited at once, even though the pop-up may appear later.
		GameBoardHelper.instance.addScore(score);
	}

	/**
	 * Blasts a line through startBlock in both directions. The type picks the line: vertical, or
	 * one of two diagonals. targets1 and targets2 collect the cells of each half for the flame.
	 * Each destroyable jewel is destroyed and scored by its index in its half. The two halves
	 * count independently.
	 */
	public final void fireTwoWayBlast(HexagonBlock startBlock,
			TwoWayBlastEffect effectButton) {
		int blockRow = startBlock.getRow();
		int blockCol = startBlock.getCol();
		List<HexagonBlock> targets1 = new ArrayList<HexagonBlock>();
		List<HexagonBlock> targets2 = new ArrayList<HexagonBlock>();

		int type = effectButton.getType();
		switch (type) {
		case TwoWayBlastEffect.TYPE_VERTICAL:
			// The start block is added only to targets1. On that side the first hit has index 1
			// (+200, 0.1 s delay), while the other side's first hit has index 0 (+100, no delay).
			targets1.add(startBlock);

			// Goes through larger rows of the same stack. The start row is visited but skipped by
			// the identity check.
			for (int row = blockRow; row < JEWELS_BOARD_ROW_MAX; row += 2) {
				HexagonBlock topBlock = mHexagonBlocks[row][blockCol];
				if (topBlock != null && topBlock != startBlock) {
					if (!topBlock.isEmpty()
							&& !topBlock.isFinalStarBlock()
							&& !topBlock.getJewel().isOnDestroy()
							&& !topBlock.isSelected()) {
						topBlock.onSameJewelMated(ANIMATION_SCORE_SHOW_DELAY
								* targets1.size());
						addScore(targets1.size(), topBlock);
					}
					// Empty, star, dying or selected blocks are not destroyed, but they stay in
					// the list. They still take an index and appear in the flame.
					targets1.add(topBlock);
				}
			}

			for (int row = blockRow - 2; row >= 0; row -= 2) {
				HexagonBlock downBlock = mHexagonBlocks[row][blockCol];
				if (downBlock != null && downBlock != startBlock) {
					if (!downBlock.isEmpty()
							&& !downBlock.isFinalStarBlock()
							&& !downBlock.getJewel().isOnDestroy()
							&& !downBlock.isSelected()) {
						downBlock.onSameJewelMated(ANIMATION_SCORE_SHOW_DELAY
								* targets2.size());
						addScore(targets2.size(), downBlock);
					}
					targets2.add(downBlock);
				}
			}
			break;
		case TwoWayBlastEffect.TYPE_RIGHT_UP:
			targets1.add(startBlock);

			for (int row = blockRow + 1; row < JEWELS_BOARD_ROW_MAX; row++) {
				// Walks down-left. From (4,1), row 5 gives col 0, row 6 gives col 0, and row 7
				// would give −1 and stops. That matches the left-down neighbours (5,0) and (6,0).
				int col = blockCol
						- (row - blockRow + (blockRow % 2 == 0 ? 1 : 0)) / 2;
				if (col < 0)
					break;
				HexagonBlock leftUpBlock = mHexagonBlocks[row][col];
				if (leftUpBlock != null && leftUpBlock != startBlock) {
					if (!leftUpBlock.isEmpty()
							&& !leftUpBlock.isFinalStarBlock()
							&& !leftUpBlock.getJewel().isOnDestroy()
							&& !leftUpBlock.isSelected()) {
						leftUpBlock.onSameJewelMated(ANIMATION_SCORE_SHOW_DELAY
								* targets1.size());
						addScore(targets1.size(), leftUpBlock);
					}
					targets1.add(leftUpBlock);
				}
			}

			for (int row = blockRow - 1; row >= 0; row--) {
				// Walks up-right. From (4,1), rows 3, 2 and 1 give cols 1, 2 and 2, and row 0
				// would give col 3, so the walk stops. 2 is the highest column index this check
				// lets through.
				int col = blockCol
						+ (blockRow - row + (blockRow % 2 == 0 ? 0 : 1)) / 2;
				if (col > 2)
					break;
				HexagonBlock rightDownBlock = mHexagonBlocks[row][col];
				if (rightDownBlock != null && rightDownBlock != startBlock) {
					if (!rightDownBlock.isEmpty()
							&& !rightDownBlock.isFinalStarBlock()
							&& !rightDownBlock.getJewel().isOnDestroy()
							&& !rightDownBlock.isSelected()) {
						rightDownBlock
								.onSameJewelMated(ANIMATION_SCORE_SHOW_DELAY
										* targets2.size());
						addScore(targets2.size(), rightDownBlock);
					}
					targets2.add(rightDownBlock);
				}
			}
			break;
		case TwoWayBlastEffect.TYPE_RIGHT_DOWN:
			targets1.add(startBlock);

			for (int row = blockRow + 1; row < JEWELS_BOARD_ROW_MAX; row++) {
				// Walks down-right. From (4,1), row 5 gives col 1 and row 6 gives col 2, following
				// the right-down neighbours. The opposite half walks up-left: (3,0), (2,0), and so
				// on until the column would go below 0.
				int col = blockCol
						+ (row - blockRow + (blockRow % 2 == 0 ? 0 : 1)) / 2;
				if (col > 2)
					break;
				HexagonBlock rightUpBlock = mHexagonBlocks[row][col];
				if (rightUpBlock != null && rightUpBlock != startBlock) {
					if (!rightUpBlock.isEmpty()
							&& !rightUpBlock.isFinalStarBlock()
							&& !rightUpBlock.getJewel().isOnDestroy()
							&& !rightUpBlock.isSelected()) {
						rightUpBlock
								.onSameJewelMated(ANIMATION_SCORE_SHOW_DELAY
										* targets1.size());
						addScore(targets1.size(), rightUpBlock);
					}
					targets1.add(rightUpBlock);
				}
			}

			for (int row = blockRow - 1; row >= 0; row--) {
				int col = blockCol
						- (blockRow - row + (blockRow % 2 == 0 ? 1 : 0)) / 2;
				if (col < 0)
					break;
				HexagonBlock leftDownBlock = mHexagonBlocks[row][col];
				if (leftDownBlock != null && leftDownBlock != startBlock) {
					if (!leftDownBlock.isEmpty()
							&& !leftDownBlock.isFinalStarBlock()
							&& !leftDownBlock.getJewel().isOnDestroy()
							&& !leftDownBlock.isSelected()) {
						leftDownBlock
								.onSameJewelMated(ANIMATION_SCORE_SHOW_DELAY
										* targets2.size());
						addScore(targets2.size(), leftDownBlock);
					}
					targets2.add(leftDownBlock);
				}
			}
			break;
		// An unknown type returns before any flame, refill flag or sound.
		default:
			return;
		}

		final TwoWayBlastFlame flame = new TwoWayBlastFlame(targets1, targets2, type);
		// The flame lasts 0.2 s per cell of the longer half, plus 0.3 s. Halves of 4 and 3 cells
		// give 1.1 s.
		flame.addShapeModifier(new DelayModifier(
				0.2f * Math.max(targets1.size(), targets2.size()) + 0.3f,
				new IShapeModifierListener() {
					@Override
					public void onModifierFinished(
							IModifier<IShape> pIModifier, IShape pIShape) {
						removeEntity(flame);
					}
				}));
		addEntity(flame);
		setGenerateNewJewelsFlag();

		ResLib.instance.playMusic(MUSIC_TWO_WAY_BLAST);
	}

	/**
	 * Candidates are ready, non-empty jewels other than the final star. The flame gets the start
	 * block followed by up to CHAIN_THUNDER_COUNT randomly drawn distinct candidates. Destroying
	 * them is left to ChainThunderFlame.
	 */
	public final void fireChainThunder(HexagonBlock startBlock) {
		mClosedBlocks.clear();
		for (int row = 0; row < JEWELS_BOARD_ROW_MAX; row++) {
			for (int col = 0; col < JEWELS_BOARD_COL_MAX; col++) {
				HexagonBlock hexagonBlock = mHexagonBlocks[row][col];
				if (hexagonBlock != null
						&& !hexagonBlock.isEmpty()
						&& !hexagonBlock.isFinalStarBlock()
						&& hexagonBlock.getJewel().isReady()) {
					mClosedBlocks.add(hexagonBlock);
				}
			}
		}

		if (!mClosedBlocks.isEmpty()) {
			List<HexagonBlock> targets = new ArrayList<HexagonBlock>();
			targets.add(startBlock);

			// Random draws are repeated, undoing the counter step, whenever a draw is not ready or
			// already in targets. This goes on until count new blocks have been added.
			for (int i = 0, count = Math.min(CHAIN_THUNDER_COUNT,
					mClosedBlocks.size()); i < count; i++) {
				HexagonBlock hexagonBlock = mClosedBlocks.get(mRandom
						.nextInt(mClosedBlocks.size()));

				if (!hexagonBlock.getJewel().isReady()
						|| targets.contains(hexagonBlock)) {
					i--;
				} else {
					targets.add(hexagonBlock);
				}
			}

			final ChainThunderFlame flame = new ChainThunderFlame(targets, this);
			flame.setOnFinished(new Runnable() {
				@Override
				public void run() {
					removeEntity(flame);
				}
			});
			addEntity(flame);
		}
	}

	/**
	 * Destroys ready jewels in the neighbouring blocks, staggering and scoring them by hit order.
	 * Skipped neighbours do not advance the order. The refill flag is raised even when nothing was
	 * hit.
	 */
	public final void fireBomb(HexagonBlock startBlock) {
		int pos = 0;
		List<HexagonBlock> targets = startBlock.getNeighbors();

		for (int i = 0; i < targets.size(); i++) {
			HexagonBlock hexagonBlock = targets.get(i);

			if (!hexagonBlock.isEmpty()
					&& !hexagonBlock.isFinalStarBlock()
					&& hexagonBlock.getJewel().isReady()) {
				hexagonBlock.onSameJewelMated(ANIMATION_SCORE_SHOW_DELAY * pos);
				addScore(pos, hexagonBlock);

				pos++;
			}
		}

		setGenerateNewJewelsFlag();

		final BombFlame bombFlame = new BombFlame(startBlock);
		bombFlame.setOnFinished(new Runnable() {
			@Override
			public void run() {
				removeEntity(bombFlame);
			}
		});
		addEntity(bombFlame);

		ResLib.instance.playSound(SOUND_BOMB_EXPLODE);
	}

	/**
	 * Flies the clock from the centre of startBlock to the timer, then fades it over 0.2 s. Only
	 * when the whole sequence ends does it add 0.1 through addSecondPercent and play the sound.
	 */
	public final void fireClock(HexagonBlock startBlock,
			final ClockEffect clockEffect, final TimerClock timerClock) {
		float beginX = startBlock.getX()
				+ (startBlock.getWidth() - clockEffect.getWidth()) / 2.0f;
		float beginY = startBlock.getY()
				+ (startBlock.getHeight() - clockEffect.getHeight()) / 2.0f;
		// The timer position is turned into board coordinates by subtracting the board's own
		// offset. The clock is a child of this board.
		float endX = timerClock.getX() - mX;
		float endY = timerClock.getY() - mY;
		float length = (float) Math.sqrt((beginX - endX) * (beginX - endX)
				+ (beginY - endY) * (beginY - endY));

		// Travel time grows with distance. 360 units with a 36-unit block is 10 block heights,
		// which at 0.1 s each makes 1.0 s.
		float time = length / startBlock.getHeight() * ANIMATION_CLOCK_MOVE_PACE;

		clockEffect.setPosition(beginX, beginY);
		clockEffect
				.addShapeModifier(new SequenceShapeModifier(
						new IShapeModifierListener() {
							@Override
							public void onModifierFinished(
									IModifier<IShape> pIModifier, IShape pIShape) {
								removeEntity(clockEffect);

								timerClock.addSecondPercent(0.1f);

								ResLib.instance.playSound(SOUND_TIME_ADDED);
							}
						}, new MoveModifier(time, beginX, endX, beginY, endY),
						new FadeOutModifier(0.2f)));
		addEntity(clockEffect);
	}

	public final void fireCoin(HexagonBlock startBlock, final CoinEffect coinEffect,
			final ScoreBoard scoreBoard) {
		float beginX = startBlock.getX()
				+ (startBlock.getWidth() - coinEffect.getWidth()) / 2.0f;
		float beginY = startBlock.getY()
				+ (startBlock.getHeight() - coinEffect.getHeight()) / 2.0f;
		float endX = scoreBoard.getCoinPosX() - mX;
		float endY = scoreBoard.getCoinPosY() - mY;
		float length = (float) Math.sqrt((beginX - endX) * (beginX - endX)
				+ (beginY - endY) * (beginY - endY));

		float time = length / startBlock.getHeight() * ANIMATION_COIN_MOVE_PACE;

		coinEffect.setPosition(beginX, beginY);
		// The coin moves, then fades over 0.2 s, while shrinking to 0.8 scale over the travel
		// time. Travel time is worked out the same way as for the clock. The coin is credited and
		// the sound played only when the parallel modifier finishes.
		coinEffect
				.addShapeModifier(new ParallelShapeModifier(
						new IShapeModifierListener() {
							@Override
							public void onModifierFinished(
									IModifier<IShape> pIModifier, IShape pIShape) {
								removeEntity(coinEffect);
								scoreBoard.addCoin();
								ResLib.instance.playSound(SOUND_COIN_ADDED);

							}
						}, new SequenceShapeModifier(new MoveModifier(time,
								beginX, endX, beginY, endY), new FadeOutModifier(
								0.2f)), new ScaleModifier(time, coinEffect
								.getScaleX(), 0.8f)));
		addEntity(coinEffect);
	}
}
