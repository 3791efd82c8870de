/*
 * Checks the difficulty table against the tier data. Points map to rows in 5000-point bands, and
 * the last row is used past the end. Each getter reads its own column, and the coin chance is
 * scaled by unlocked maps and disabled ads.
 */
package org.selnora.engine;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.selnora.GameTestBase;
import org.selnora.powerjump.PowerJump;
import org.selnora.utils.DataManager;

/**
 * The difficulty table LevelGenerator draws its chances from.
 */
public class ComplexityManagerTest extends GameTestBase {

	private static final float E = 1e-6f;

	private ComplexityManager mTable;

	@Before
	public void buildTable() {
		// A fresh DataManager for each test keeps map and ads flags set by other tests out of the
		// coin chance.
		PowerJump.mDataManager = new DataManager();
		mTable = new ComplexityManager();
	}

	@Test
	public void rowsAreBandsOf5000PointsClampedAtTheLastAndEachChanceReadsItsOwnColumn() {
		// Each pair is points and the expected row. For example, 12000 falls in the 10000 band,
		// row 2, and 1000000 stays at the last row, 8.
		int[][] rows = {{0, 0}, {4999, 0}, {5000, 1}, {12000, 2}, {40000, 8}, {1000000, 8}};
		for (int[] row : rows) {
			assertEquals("points " + row[0], row[1], mTable.getTablePosition(row[0]));
		}
		// Row 2 (10000 points) has a distinct value in every column.
		assertEquals(0.04f, mTable.getTrapPlatformChance(12000), E);
		assertEquals(0.11f, mTable.getMovingPlatformChance(12000), E);
		assertEquals(0.18f, mTable.getEmptyPlatformChance(12000), E);
		assertEquals(0.005f, mTable.getCoinChance(12000), E);
		assertEquals(0.05f, mTable.getFlowerChance(12000), E);
		assertEquals(0.01f, mTable.getShieldChance(12000), E);
		assertEquals(0.02f, mTable.getTurboChance(12000), E);
		assertEquals(0.03f, mTable.getEnemyStatic(12000), E);
		assertEquals(0.19f, mTable.getEnemyDynamic(12000), E);
		assertEquals(0.31f, mTable.getEnemyDynamic(1000000), E);
	}

	@Test
	public void eachOpenMapRaisesTheCoinChanceByItsShareAndNoAdsDoubleIt() {
		DataManager data = PowerJump.mDataManager;
		assertEquals(0.004f, mTable.getCoinChance(0), E);
		data.setOpenMapBroadMountain(true);
		// Each map alone applies its own factor: broad mountain 1.1, jungle 1.2 and Christmas 1.3.
		assertEquals(0.0044f, mTable.getCoinChance(0), E);
		data.setOpenMapBroadMountain(false);
		data.setOpenMapJungle(true);
		assertEquals(0.0048f, mTable.getCoinChance(0), E);
		data.setOpenMapJungle(false);
		data.setOpenMapChristmas(true);
		assertEquals(0.0052f, mTable.getCoinChance(0), E);
		data.setOpenMapBroadMountain(true);
		data.setOpenMapJungle(true);
		data.setDisabledAds(true);
		// The factors multiply: 0.004 × 1.1 × 1.2 × 1.3 × 2 gives about 0.013728.
		assertEquals(0.004f * 1.1f * 1.2f * 1.3f * 2, mTable.getCoinChance(0), E);
	}
}
