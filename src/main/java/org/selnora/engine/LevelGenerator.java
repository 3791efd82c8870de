/*
 * Builds and recycles the rows of a vertically scrolling level. Each of twenty slots holds one
 * platform plus the flower, bat, owl, coin, shield and star tied to it, and the same index
 * addresses that row in every array. generateFirstBlock fills all slots with new objects at
 * heights 4 to 23, then adds the parallax layers, bees and four cloudlets. updateOneStep later
 * rewrites one slot in place at the next height: the platform is chosen first, then the row's
 * contents are decided from it. Chances come from ComplexityManager as functions of mScores, which
 * grows with each row, and mLastWholePlatform ensures no more than three rows in a row lack a
 * moving or static platform.
 */
package org.selnora.engine;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import org.selnora.objects.Bat;
import org.selnora.objects.Bees;
import org.selnora.objects.Cloudlet;
import org.selnora.objects.Coin;
import org.selnora.objects.ComboLabel;
import org.selnora.objects.Flower;
import org.selnora.objects.Owl;
import org.selnora.objects.Parallax;
import org.selnora.objects.Platform;
import org.selnora.objects.Shield;
import org.selnora.objects.Star;
import org.selnora.utils.Assets;
import org.selnora.utils.Const;
import org.dradevo.engine.helpers.GeneratorHelper;

public class LevelGenerator {
    /**
     * Number of row slots and the length of every per-step array, so valid step ids are 0 to 19; a
     * larger id throws ArrayIndexOutOfBoundsException in generateStep, updateStep or
     * updatePlatform.
     */
    public static final int ELEMENTS = 20;


    /**
     * Index i of this array and of the six arrays below it belongs to the same row. generateStep
     * fills every one of them for a row in every branch, creating unused objects inactive rather
     * than leaving them null, which is what lets updateStep call updateData on them without null
     * checks.
     */
    public Platform[] mPlatforms;
    public Flower[] mFlowers;
    public Bat[] mBats;
    public Owl[] mOwls;
    public Coin[] mCoins;
    public Shield[] mShields;
    public Star[] mStars;
    /**
     * Fixed-size decoration arrays, filled only by generateFirstBlock: three parallax layers and
     * four cloudlets.
     */
    public Parallax[] mParallax;
    public Cloudlet[] mCloudlets;
    public Bees mBees;

    public ComboLabel mComboLabel;

    /**
     * Height of the row being built. It starts at 4, is passed as the y of each new or updated
     * platform, and rises by one after each row. It also gates when owls (above 20) and bats
     * (above 40) may be active.
     */
    private int mInitialVerticalPosition;
    /**
     * Height of the latest row that got a moving or static platform. The platform methods force
     * such a platform once the current height equals this value plus 4, while empty and trap rows
     * leave it unchanged.
     */
    private int mLastWholePlatform;
    /**
     * Difficulty input passed to every ComplexityManager chance query; it starts at 60, grows by
     * Const.MULTIPLIER_SCORES per row and is never reset in this class.
     */
    private int mScores;


    private World mWorld;
    private ComplexityManager mComplexityManager;

    /**
     * Single random source. Each genFloat call in the choice chains below is a fresh draw, so the
     * order of the checks changes the real odds of the later branches.
     */
    private GeneratorHelper mRand = new GeneratorHelper();

    public LevelGenerator(World _world) {
        mWorld = _world;

        mComplexityManager = new ComplexityManager();

        mPlatforms = new Platform[ELEMENTS];
        mFlowers = new Flower[ELEMENTS];
        mBats = new Bat[ELEMENTS];
        mOwls = new Owl[ELEMENTS];
        mCoins = new Coin[ELEMENTS];
        mShields = new Shield[ELEMENTS];
        mStars = new Star[ELEMENTS];
        mParallax = new Parallax[3];
        mCloudlets = new Cloudlet[4];
        mComboLabel = new ComboLabel();

        mInitialVerticalPosition = 4;
        mLastWholePlatform = 0;
        mScores = 60;
    }

    /**
     * Must run once before any updateOneStep call, because only this method constructs the row
     * objects that the update methods later rewrite in place. _level is passed on only to
     * generateParallax and the Bees constructor. Example: rows are built at heights 4 through 23,
     * after which mInitialVerticalPosition is 24 and mScores is 60 + 20 × MULTIPLIER_SCORES.
     */
    public void generateFirstBlock(int _level) {

        // Row i goes to slot i. Height and score advance only after generateStep, so each row's
        // platform, owl and bat rules see that row's own height.
        for (int i = 0; i < ELEMENTS; i++) {
            generateStep(i);
            mInitialVerticalPosition++;
            //after generating object we increase scores on 15
            mScores += Const.MULTIPLIER_SCORES;
        }

        // Decorations are created after the rows and read only screen and texture sizes, not any
        // row state.
        generateParallax(_level);

        mBees = new Bees(_level, Bees.BEES_SIZE, Bees.BEES_SIZE);

        //we populate array with cloundlets
        //clouds have random positions

        //speed here is equal to units per second
        mCloudlets[0] = new Cloudlet(Cloudlet.CLOUDLET_TYPE_1,
                mRand.genFloat() * GameWorld.SCREEN_WIDTH_METER,
                GameWorld.SCREEN_HEIGHT_METER - 1f,
                Assets.cloudlet1.getRegionWidth() * Const.PIX_TO_METER / 2,//rendering units is pixels per meter
                Assets.cloudlet1.getRegionHeight() * Const.PIX_TO_METER / 2,
                new Vector2(0.4f, 0));

        // Like slot 0, this and the next two cloudlets get a random x scaled by the screen width
        // and a fixed drop below the screen top (1, 2.5, 4.2 and 5.5 across the four). Their size
        // is half their texture size converted to meters, and their velocity is purely horizontal,
        // between 0.2 and 0.5.
        mCloudlets[1] = new Cloudlet(Cloudlet.CLOUDLET_TYPE_2,
                mRand.genFloat() * GameWorld.SCREEN_WIDTH_METER,
                GameWorld.SCREEN_HEIGHT_METER - 2.5f,
                Assets.cloudlet2.getRegionWidth() * Const.PIX_TO_METER / 2,
                Assets.cloudlet2.getRegionHeight() * Const.PIX_TO_METER / 2,
                new Vector2(0.2f, 0));

        mCloudlets[2] = new Cloudlet(Cloudlet.CLOUDLET_TYPE_3,
                mRand.genFloat() * GameWorld.SCREEN_WIDTH_METER,
                GameWorld.SCREEN_HEIGHT_METER - 4.2f,
                Assets.cloudlet3.getRegionWidth() * Const.PIX_TO_METER / 2,
                Assets.cloudlet3.getRegionHeight() * Const.PIX_TO_METER / 2,
                new Vector2(0.3f, 0));

        mCloudlets[3] = new Cloudlet(Cloudlet.CLOUDLET_TYPE_4,
                mRand.genFloat() * GameWorld.SCREEN_WIDTH_METER,
                GameWorld.SCREEN_HEIGHT_METER - 5.5f,
                Assets.cloudlet4.getRegionWidth() * Const.PIX_TO_METER / 2,
                Assets.cloudlet4.getRegionHeight() * Const.PIX_TO_METER / 2,
                new Vector2(0.5f, 0));
    }

    //creates the three parallax decoration layers, aligned to the right edge of the screen
    private void generateParallax(int _level) {
        // Each layer is as wide as its texture in meters and starts at screen width minus that
        // width. The three layers are stacked at heights 0, 8 and 16 and share the same final
        // argument 1.3.
        float width = Assets.decoration1.getRegionWidth() * Const.PIX_TO_METER;
        float height = Assets.decoration1.getRegionHeight() * Const.PIX_TO_METER;
        mParallax[0] = new Parallax(1, GameWorld.SCREEN_WIDTH_METER - width, 0, width, height, 1.3f);

        width = Assets.decoration2.getRegionWidth() * Const.PIX_TO_METER;
        height = Assets.decoration2.getRegionHeight() * Const.PIX_TO_METER;
        mParallax[1] = new Parallax(2, GameWorld.SCREEN_WIDTH_METER - width, 8, width, height, 1.3f);

        width = Assets.decoration3.getRegionWidth() * Const.PIX_TO_METER;
        height = Assets.decoration3.getRegionHeight() * Const.PIX_TO_METER;
        mParallax[2] = new Parallax(3, GameWorld.SCREEN_WIDTH_METER - width, 16, width, height, 1.3f);
    }

    /**
     * Creates this row's platform through generatePlatform, then the row's flower, bat, owl, coin,
     * shield and star at offsets from that platform. Inactive objects are still constructed, so
     * every slot of every array is non-null once this returns.
     */
    private void generateStep(int _stepId) {
        Platform platform = generatePlatform(_stepId);
        mPlatforms[_stepId] = platform;
        Vector2 platformPosition;

        // Falls back to (0,0) when the platform has no body, so every object of this row is then
        // placed relative to the origin rather than to the platform.
        if (platform.getBody() == null) {
            platformPosition = new Vector2(0, 0);
        } else {
            platformPosition = platform.getPosition();
        }

        //flower has chance to grow at plaform with chance of it's own.. We will chek chance of ChanceFlower. If it fits then we check chance of whole platfor(it can be missed even if we have flower)
        //also flower depends on block!

        boolean isEnemy = false;

        // A flower needs a passing draw and a non-moving platform, and is then active only on an
        // active, non-trap platform. The offset 0.28125 + 0.15 − 0.2 puts it 0.23125 above the
        // platform's y. Flowers are decided before owls because the owl branch below reads
        // mFlowers[_stepId].isActive().
        if (mRand.genFloat() <= mComplexityManager.getFlowerChance(mScores) && platform.getType() != Platform.PLATFORM_TYPE_MOVING) {
            if (platform.isActive() && platform.getType() != Platform.PLATFORM_TYPE_TRAP) {
                mFlowers[_stepId] = new Flower(mWorld, platformPosition.x, platformPosition.y + 0.28125f + 0.15f - 0.2f, Flower.FLOWER_WIDTH, Flower.FLOWER_HEIGHT, _stepId, true);
            } else {
                mFlowers[_stepId] = new Flower(mWorld, platformPosition.x, platformPosition.y + 0.28125f + 0.15f - 0.2f, Flower.FLOWER_WIDTH, Flower.FLOWER_HEIGHT, _stepId, false);
            }

        } else {
            //flower data disturbs the data for other objects, empty flower will insure that
            mFlowers[_stepId] = new Flower(mWorld, platformPosition.x, platformPosition.y + 0.28125f + 0.15f, 0.5f, 0.3f, _stepId, false);
        }

        //if we can't spawn roller besides empty block we throwing away
        if (platform.getType() == Platform.PLATFORM_TYPE_EMPTY) {
            // On empty rows a bat replaces the owl. Owls, shields and stars are always inactive
            // here, while the coin gets its own independent draw, so a bat and a coin can both be
            // active on the same row.
            if (mRand.genFloat() <= mComplexityManager.getEnemyDynamic(mScores)) {
                // Bats become active only above height 40. This means none are active in the first
                // block, whose rows run from 4 to 23.
                if (mInitialVerticalPosition > 40) {
                    //enemy is going to perform this.. we will {high enemy - helps in block distrification}

                    float speedCoof = mRand.genFloat();
                    // Bat speed has a floor of 1: the draw scaled by Bat.ENEMY_MAX_VELOCITY
                    // replaces 1 only when it exceeds 1. For example, a product of 0.6 keeps 1,
                    // while a product of 2.4 is used as is. The vertical component is fixed at 8.
                    float batSpeed = 1;
                    if (speedCoof * Bat.ENEMY_MAX_VELOCITY > 1) {
                        batSpeed = Bat.ENEMY_MAX_VELOCITY * speedCoof;
                    }

                    mBats[_stepId] = new Bat(mWorld, platformPosition.x, platformPosition.y, Bat.BAT_WIDTH, Bat.BAT_HEIGHT, _stepId, new Vector2(batSpeed, 8), true);
                } else {
                    mBats[_stepId] = new Bat(mWorld, platformPosition.x, platformPosition.y, Bat.BAT_WIDTH, Bat.BAT_HEIGHT, _stepId, new Vector2(0, 0), false);
                }
            } else {
                //enemy missed
                mBats[_stepId] = new Bat(mWorld, platformPosition.x, platformPosition.y, Bat.BAT_WIDTH, Bat.BAT_HEIGHT, _stepId, new Vector2(0, 0), false);
            }

            //also with enemies we disable coin chance and owl chance.
            //one another step before owl will appear too if yes
            mOwls[_stepId] = new Owl(mWorld, platformPosition.x, platformPosition.y + 0.74f, Owl.OWL_WIDTH, Owl.OWL_HEIGHT, _stepId, new Vector2(0, 0), false);

            if (mRand.genFloat() <= mComplexityManager.getCoinChance(mScores)) {
                mCoins[_stepId] = new Coin(mWorld, platformPosition.x, platformPosition.y + 0.74f, 0.23f, 0.37f, _stepId, true);
            } else {
                mCoins[_stepId] = new Coin(mWorld, platformPosition.x, platformPosition.y + 0.74f, 0.23f, 0.37f, _stepId, false);
            }

            mShields[_stepId] = new Shield(mWorld, platformPosition.x, platformPosition.y + 0.74f, Shield.SHIELD_WIDTH, Shield.SHIELD_HEIGHT, _stepId, false);
            mStars[_stepId] = new Star(mWorld, platformPosition.x, platformPosition.y + 0.74f, Star.STAR_WIDTH, Star.STAR_HEIGHT, _stepId, false);
        } else {
            //there either owl would be found, or coin. Not both.
            if (mRand.genFloat() <= mComplexityManager.getEnemyStatic(mScores)) {
                // On non-empty platforms the checks form one chain of fresh draws: owl, coin,
                // shield, star, then nothing. At most one of these four is active per row, and the
                // coin's real odds are (1 − getEnemyStatic) × getCoinChance. Even after a passing
                // owl draw, the owl is active only on a non-moving, active, non-trap platform
                // above height 20 with no active flower.
                if (platform.getType() != Platform.PLATFORM_TYPE_MOVING) {
                    // In the first block this allows active owls only on rows 21 to 23.
                    if (mInitialVerticalPosition > 20) {
                        if (platform.isActive()) {
                            if (platform.getType() != Platform.PLATFORM_TYPE_TRAP) {
                                //we check that there is no flower
                                if (mFlowers[_stepId].isActive()) {
                                    //if thereis a flower we just care to make occupied owl a spare
                                    mOwls[_stepId] = new Owl(mWorld, platformPosition.x, platformPosition.y + 1.5f, Owl.OWL_WIDTH, Owl.OWL_HEIGHT, _stepId, new Vector2(0, 0), false);
                                } else {
                                    //has been added, that owl will be a demon
                                    if (!isEnemy) {
                                        // The only place an active owl is constructed. It sits 1.5
                                        // above the platform, higher than the 0.74 offset used for
                                        // coins and pickups.
                                        mOwls[_stepId] = new Owl(mWorld, platformPosition.x, platformPosition.y + 1.5f, Owl.OWL_WIDTH, Owl.OWL_HEIGHT, _stepId, new Vector2(0, 0), true);
                                    } else {
                                        mOwls[_stepId] = new Owl(mWorld, platformPosition.x, platformPosition.y + 1.5f, Owl.OWL_WIDTH, Owl.OWL_HEIGHT, _stepId, new Vector2(0, 0), false);
                                    }
                                }
                            } else {
                                mOwls[_stepId] = new Owl(mWorld, platformPosition.x, platformPosition.y + 1.5f, Owl.OWL_WIDTH, Owl.OWL_HEIGHT, _stepId, new Vector2(0, 0), false);
                            }
                        } else {
                            mOwls[_stepId] = new Owl(mWorld, platformPosition.x, platformPosition.y + 1.5f, Owl.OWL_WIDTH, Owl.OWL_HEIGHT, _stepId, new Vector2(0, 0), false);
                        }
                    } else {
                        //if we are in a first block we disable demon generation
                        mOwls[_stepId] = new Owl(mWorld, platformPosition.x, platformPosition.y + 1.5f, Owl.OWL_WIDTH, Owl.OWL_HEIGHT, _stepId, new Vector2(0, 0), false);
                    }
                } else {
                    mOwls[_stepId] = new Owl(mWorld, platformPosition.x, platformPosition.y + 1.5f, Owl.OWL_WIDTH, Owl.OWL_HEIGHT, _stepId, new Vector2(0, 0), false);
                }

                //we can't spawn coin together with owl
                mBats[_stepId] = new Bat(mWorld, platformPosition.x, platformPosition.y + 0.74f, Bat.BAT_WIDTH, Bat.BAT_HEIGHT, _stepId, new Vector2(0, 0), false);
                // A row that drew an owl gets no active coin, shield or star, even when the owl
                // itself ended up inactive. Bats are inactive in every non-empty branch.
                mCoins[_stepId] = new Coin(mWorld, platformPosition.x, platformPosition.y + 0.74f, 0.23f, 0.37f, _stepId, false);

                mShields[_stepId] = new Shield(mWorld, platformPosition.x, platformPosition.y + 0.74f, Shield.SHIELD_WIDTH, Shield.SHIELD_HEIGHT, _stepId, false);
                mStars[_stepId] = new Star(mWorld, platformPosition.x, platformPosition.y + 0.74f, Star.STAR_WIDTH, Star.STAR_HEIGHT, _stepId, false);

            } else if (mRand.genFloat() <= mComplexityManager.getCoinChance(mScores)) {
                //we might decide to take out coind to seperate function!
                mBats[_stepId] = new Bat(mWorld, platformPosition.x, platformPosition.y + 0.74f, Bat.BAT_WIDTH, Bat.BAT_HEIGHT, _stepId, new Vector2(0, 0), false);
                mOwls[_stepId] = new Owl(mWorld, platformPosition.x, platformPosition.y + 0.74f, Owl.OWL_WIDTH, Owl.OWL_HEIGHT, _stepId, new Vector2(0, 0), false);

                //we gane gold coin - power up - combo
                mCoins[_stepId] = new Coin(mWorld, platformPosition.x, platformPosition.y + 0.74f, 0.23f, 0.37f, _stepId, true);
                mShields[_stepId] = new Shield(mWorld, platformPosition.x, platformPosition.y + 0.74f, Shield.SHIELD_WIDTH, Shield.SHIELD_HEIGHT, _stepId, false);
                mStars[_stepId] = new Star(mWorld, platformPosition.x, platformPosition.y + 0.74f, Star.STAR_WIDTH, Star.STAR_HEIGHT, _stepId, false);
            } else if (mRand.genFloat() <= mComplexityManager.getShieldChance(mScores)) {
                // Reached only after both the owl and coin draws failed. Here the shield's active
                // flag follows platform.isActive() instead of a fixed true.
                mBats[_stepId] = new Bat(mWorld, platformPosition.x, platformPosition.y + 0.74f, Bat.BAT_WIDTH, Bat.BAT_HEIGHT, _stepId, new Vector2(0, 0), false);
                mOwls[_stepId] = new Owl(mWorld, platformPosition.x, platformPosition.y + 0.74f, Owl.OWL_WIDTH, Owl.OWL_HEIGHT, _stepId, new Vector2(0, 0), false);

                mCoins[_stepId] = new Coin(mWorld, platformPosition.x, platformPosition.y + 0.74f, 0.23f, 0.37f, _stepId, false);

                //we gane sheild - if player already have sheild points then no new points would be added
                mShields[_stepId] = new Shield(mWorld, platformPosition.x, 0.74f + platformPosition.y, Shield.SHIELD_WIDTH, Shield.SHIELD_HEIGHT, _stepId, platform.isActive());
                mStars[_stepId] = new Star(mWorld, platformPosition.x, platformPosition.y + 0.74f, Star.STAR_WIDTH, Star.STAR_HEIGHT, _stepId, false);
            } else if (mRand.genFloat() <= mComplexityManager.getTurboChance(mScores)) {
                // The getTurboChance draw is reached only after the owl, coin and shield draws all
                // failed. It decides the star, which again takes platform.isActive() as its active
                // flag.
                mBats[_stepId] = new Bat(mWorld, platformPosition.x, platformPosition.y + 0.74f, Bat.BAT_WIDTH, Bat.BAT_HEIGHT, _stepId, new Vector2(0, 0), false);
                mOwls[_stepId] = new Owl(mWorld, platformPosition.x, platformPosition.y + 0.74f, Owl.OWL_WIDTH, Owl.OWL_HEIGHT, _stepId, new Vector2(0, 0), false);

                mCoins[_stepId] = new Coin(mWorld, platformPosition.x, platformPosition.y + 0.74f, 0.23f, 0.37f, _stepId, false);

                mShields[_stepId] = new Shield(mWorld, platformPosition.x, 0.74f + platformPosition.y, Shield.SHIELD_WIDTH, Shield.SHIELD_HEIGHT, _stepId, false);

                //mStart can be only levitatin is platform

                mStars[_stepId] = new Star(mWorld, platformPosition.x, platformPosition.y + 0.74f, Star.STAR_WIDTH, Star.STAR_HEIGHT, _stepId, platform.isActive());
            } else {
                //generating void step - just block!

                mBats[_stepId] = new Bat(mWorld, platformPosition.x, platformPosition.y + 0.74f, Bat.BAT_WIDTH, Bat.BAT_HEIGHT, _stepId, new Vector2(0, 0), false);
                // Every draw failed, so the row keeps only its platform and possibly its flower,
                // and every other object is an inactive placeholder.
                mOwls[_stepId] = new Owl(mWorld, platformPosition.x, platformPosition.y + 0.74f, Owl.OWL_WIDTH, Owl.OWL_HEIGHT, _stepId, new Vector2(0, 0), false);

                mCoins[_stepId] = new Coin(mWorld, platformPosition.x, platformPosition.y + 0.74f, 0.23f, 0.37f, _stepId, false);

                mShields[_stepId] = new Shield(mWorld, platformPosition.x, 0.74f + platformPosition.y, Shield.SHIELD_WIDTH, Shield.SHIELD_HEIGHT, _stepId, false);
                mStars[_stepId] = new Star(mWorld, platformPosition.x, platformPosition.y + 0.74f, Star.STAR_WIDTH, Star.STAR_HEIGHT, _stepId, false);
            }
        }
    }

    //updates block with new module
    private void updateStep(int _stepId) {
        // Applies the same decision rules as generateStep, but rewrites the row's existing objects
        // through updateData instead of constructing new ones. It therefore needs
        // generateFirstBlock to have filled this slot, and it reads mPlatforms[_stepId], which
        // updatePlatform must already have refreshed for the new height.
        Platform platform = mPlatforms[_stepId];
        Vector2 platformPosition;

        if (platform.getBody() == null) {
            platformPosition = new Vector2(0, 0);
        } else {
            platformPosition = platform.getPosition();
        }

        //flower has chance to grow at plaform with chance of it's own.. We will chek chance of ChanceFlower. If it fits then we check chance of whole platfor(it can be missed even if we have flower)
        //also flower depends on block!

        boolean isEnemy = false;

        // Unlike generateStep, the inactive placeholder flower here uses the same 0.23125 offset
        // as a real one, and no size is passed.
        if (mRand.genFloat() <= mComplexityManager.getFlowerChance(mScores) && platform.getType() != Platform.PLATFORM_TYPE_MOVING) {
            if (platform.isActive() && platform.getType() != Platform.PLATFORM_TYPE_TRAP) {
                mFlowers[_stepId].updateData(platformPosition.x, platformPosition.y + 0.28125f + 0.15f - 0.2f, _stepId, true);
            } else {
                mFlowers[_stepId].updateData(platformPosition.x, platformPosition.y + 0.28125f + 0.15f - 0.2f, _stepId, false);
            }

        } else {
            //flower data disturbs the data for other objects, empty flower will insure that
            mFlowers[_stepId].updateData(platformPosition.x, platformPosition.y + 0.28125f + 0.15f - 0.2f, _stepId, false);
        }

        //if we can't spawn roller besides empty block we throwing away
        if (platform.getType() == Platform.PLATFORM_TYPE_EMPTY) {
            // The bat rules match generateStep: active only above height 40, with a horizontal
            // speed of at least 1 and a vertical component of 8.
            if (mRand.genFloat() <= mComplexityManager.getEnemyDynamic(mScores)) {
                if (mInitialVerticalPosition > 40) {
                    //enemy is going to perform this.. we will {high enemy - helps in block distrification}

                    float speedCoof = mRand.genFloat();
                    float batSpeed = 1;
                    if (speedCoof * Bat.ENEMY_MAX_VELOCITY > 1) {
                        batSpeed = Bat.ENEMY_MAX_VELOCITY * speedCoof;
                    }

                    mBats[_stepId].updateData(platformPosition.x, platformPosition.y, new Vector2(batSpeed, 8), true);
                } else {
                    mBats[_stepId].updateData(platformPosition.x, platformPosition.y, new Vector2(0, 0), false);
                }
            } else {
                //enemy missed
                mBats[_stepId].updateData(platformPosition.x, platformPosition.y, new Vector2(0, 0), false);
            }

            //also with enemies we disable coin chance and owl chance.
            //one another step before owl will appear too if yes
            mOwls[_stepId].updateData(platformPosition.x, platformPosition.y + 1.5f, false);

            // Empty rows still get an independent coin draw, so a coin can be active next to an
            // active bat.
            if (mRand.genFloat() <= mComplexityManager.getCoinChance(mScores)) {
                mCoins[_stepId].updateData(platformPosition.x, platformPosition.y + 0.74f, _stepId, true);
            } else {
                mCoins[_stepId].updateData(platformPosition.x, platformPosition.y + 0.74f, _stepId, false);
            }

            mShields[_stepId].updateData(platformPosition.x, platformPosition.y + 0.74f, _stepId, false);
            mStars[_stepId].updateData(platformPosition.x, platformPosition.y + 0.74f, _stepId, false);
        } else {
            //there either owl would be found, or coin. Not both.
            if (mRand.genFloat() <= mComplexityManager.getEnemyStatic(mScores)) {

                // The owl conditions are the same as in generateStep: non-moving, above height 20,
                // active, non-trap and no active flower from the draw just made above.
                if (platform.getType() != Platform.PLATFORM_TYPE_MOVING) {
                    if (mInitialVerticalPosition > 20) {
                        if (platform.isActive()) {
                            if (platform.getType() != Platform.PLATFORM_TYPE_TRAP) {
                                //we check that there is no flower

                                if (mFlowers[_stepId].isActive()) {
                                    //if thereis a flower we just care to make occupied owl a spare
                                    mOwls[_stepId].updateData(platformPosition.x, platformPosition.y + 1.5f, false);
                                } else {

                                    //has been added, that owl will be a demon
                                    if (!isEnemy) {
                                        // The only path to an active owl during updates.
                                        mOwls[_stepId].updateData(platformPosition.x, platformPosition.y + 1.5f, true);
                                    } else {
                                        mOwls[_stepId].updateData(platformPosition.x, platformPosition.y + 1.5f, false);
                                    }
                                }
                            } else {
                                mOwls[_stepId].updateData(platformPosition.x, platformPosition.y + 1.5f, false);
                            }
                        } else {
                            mOwls[_stepId].updateData(platformPosition.x, platformPosition.y + 1.5f, false);
                        }
                    } else {
                        //if we are in a first block we disable demon generation
                        mOwls[_stepId].updateData(platformPosition.x, platformPosition.y + 1.5f, false);
                    }
                } else {
                    mOwls[_stepId].updateData(platformPosition.x, platformPosition.y + 1.5f, false);
                }

                //we can't spawn coin together with owl
                mBats[_stepId].updateData(platformPosition.x, platformPosition.y + 1.0f, new Vector2(0, 0), false);
                // During updates, inactive bats on non-empty rows are parked 1.0 above the
                // platform, while generateStep places them at 0.74.
                mCoins[_stepId].updateData(platformPosition.x, platformPosition.y + 0.74f, _stepId, false);

                mShields[_stepId].updateData(platformPosition.x, platformPosition.y + 0.74f, _stepId, false);
                mStars[_stepId].updateData(platformPosition.x, platformPosition.y + 0.74f, _stepId, false);

            } else if (mRand.genFloat() <= mComplexityManager.getCoinChance(mScores)) {
                //we might decide to take out coind to seperate function!
                mBats[_stepId].updateData(platformPosition.x, platformPosition.y + 1.0f, new Vector2(0, 0), false);
                // In the coin branch the coin's active flag comes from platform.isActive(),
                // whereas generateStep passes a fixed true.
                mOwls[_stepId].updateData(platformPosition.x, platformPosition.y + 1.5f, false);

                //we gane gold coin - power up - combo
                mCoins[_stepId].updateData(platformPosition.x, platformPosition.y + 0.74f, _stepId, platform.isActive());
                mShields[_stepId].updateData(platformPosition.x, platformPosition.y + 0.74f, _stepId, false);
                mStars[_stepId].updateData(platformPosition.x, platformPosition.y + 0.74f, _stepId, false);
            } else if (mRand.genFloat() <= mComplexityManager.getShieldChance(mScores)) {
                mBats[_stepId].updateData(platformPosition.x, platformPosition.y + 1.0f, new Vector2(0, 0), false);
                mOwls[_stepId].updateData(platformPosition.x, platformPosition.y + 1.5f, false);

                //we gane sheild - if player already have sheild points then no new points would be added
                mCoins[_stepId].updateData(platformPosition.x, platformPosition.y + 0.74f, _stepId, false);
                mShields[_stepId].updateData(platformPosition.x, platformPosition.y + 0.74f, _stepId, platform.isActive());
                mStars[_stepId].updateData(platformPosition.x, platformPosition.y + 0.74f, _stepId, false);
            } else if (mRand.genFloat() <= mComplexityManager.getTurboChance(mScores)) {
                mBats[_stepId].updateData(platformPosition.x, platformPosition.y + 1.0f, new Vector2(0, 0), false);
                mOwls[_stepId].updateData(platformPosition.x, platformPosition.y + 1.5f, false);
                mCoins[_stepId].updateData(platformPosition.x, platformPosition.y + 0.74f, _stepId, false);
                mShields[_stepId].updateData(platformPosition.x, platformPosition.y + 0.74f, _stepId, false);
                mStars[_stepId].updateData(platformPosition.x, platformPosition.y + 0.74f, _stepId, platform.isActive());
            } else {
                //generating void step - just block!

                mBats[_stepId].updateData(platformPosition.x, platformPosition.y + 1.0f, new Vector2(0, 0), false);
                // All objects are reset to inactive here, because the slot is reused and would
                // otherwise keep whatever was active in its previous row.
                mOwls[_stepId].updateData(platformPosition.x, platformPosition.y + 1.5f, false);
                mCoins[_stepId].updateData(platformPosition.x, platformPosition.y + 0.74f, _stepId, false);
                mShields[_stepId].updateData(platformPosition.x, platformPosition.y + 0.74f, _stepId, false);
                mStars[_stepId].updateData(platformPosition.x, platformPosition.y + 0.74f, _stepId, false);
            }
        }
    }

    /**
     * Chooses the row's platform type and builds a new Platform at the current height. It also
     * moves mLastWholePlatform when the result is moving or static. generateStep calls it;
     * updatePlatform is its in-place counterpart.
     */
    public Platform generatePlatform(int _stepId) {
        int platformType;

        boolean platformActive;

        //generating random for moving platform
        float speed = 1;

        //checking, that there will be whole platform every 4th block
        if (mLastWholePlatform + 4 == mInitialVerticalPosition) {
            // Forced row. For example, with a whole platform at height 4 and empty or trap rows at
            // 5, 6 and 7, row 8 lands here and may only be moving or static. Heights rise by one
            // and mLastWholePlatform only ever takes the current height, so this equality cannot
            // be stepped past.
            mLastWholePlatform = mInitialVerticalPosition;
            if (mRand.genFloat() <= mComplexityManager.getMovingPlatformChance(mScores)) {
                platformType = Platform.PLATFORM_TYPE_MOVING;
                platformActive = true;
            } else {
                platformType = Platform.PLATFORM_TYPE_STATIC;
                platformActive = true;
            }
        } else if (mRand.genFloat() <= mComplexityManager.getEmptyPlatformChance(mScores)) {
            // Otherwise a chain of fresh draws runs: empty, then moving, then trap, then static.
            // Only empty platforms are inactive, and empty and trap rows leave mLastWholePlatform
            // untouched, so they count toward the next forced row.
            platformType = Platform.PLATFORM_TYPE_EMPTY;
            platformActive = false;
        } else if (mRand.genFloat() <= mComplexityManager.getMovingPlatformChance(mScores)) {
            mLastWholePlatform = mInitialVerticalPosition;
            platformType = Platform.PLATFORM_TYPE_MOVING;
            platformActive = true;
        } else if (mRand.genFloat() <= mComplexityManager.getTrapPlatformChance(mScores)) {
            platformType = Platform.PLATFORM_TYPE_TRAP;
            platformActive = true;
        } else {
            mLastWholePlatform = mInitialVerticalPosition;
            platformType = Platform.PLATFORM_TYPE_STATIC;
            platformActive = true;
        }

        //random horizontal position within the screen
        float positionX = mRand.genFloat() * (GameWorld.SCREEN_WIDTH_METER - Platform.PLATFORM_WIDTH) + 0.96f;

        // x is the draw scaled by screen width minus platform width, shifted by 0.96. Speed
        // follows the same floor-of-1 rule as bat speed, using PLATFORM_MAX_VELOCITY. It is drawn
        // for every type, not only moving ones, and paired with PLATFORM_DROP_VELOCITY as the y
        // component.
        float speedCoof = mRand.genFloat();
        if (speedCoof * Platform.PLATFORM_MAX_VELOCITY > 1) {
            speed = speedCoof * Platform.PLATFORM_MAX_VELOCITY;
        }

        return new Platform(mWorld, positionX, mInitialVerticalPosition, Platform.PLATFORM_WIDTH, Platform.PLATFORM_HEIGHT, new Vector2(speed, Platform.PLATFORM_DROP_VELOCITY), platformType, _stepId, platformActive);
    }

    /**
     * Uses the same type choice and mLastWholePlatform bookkeeping as generatePlatform, but
     * rewrites the Platform already in slot _stepId through updateData. That slot must be filled,
     * or the call throws NullPointerException, and this must run before updateStep for the same
     * slot.
     */
    public void updatePlatform(int _stepId) {
        int platformType;

        boolean platformActive;

        //generating random for moving platform
        float speed = 1;

        //checking, that there will be whole platform every 4th block
        if (mLastWholePlatform + 4 == mInitialVerticalPosition) {
            mLastWholePlatform = mInitialVerticalPosition;
            if (mRand.genFloat() <= mComplexityManager.getMovingPlatformChance(mScores)) {
                platformType = Platform.PLATFORM_TYPE_MOVING;
                platformActive = true;
            } else {
                platformType = Platform.PLATFORM_TYPE_STATIC;
                platformActive = true;
            }
        } else if (mRand.genFloat() <= mComplexityManager.getEmptyPlatformChance(mScores)) {
            //empty platform
            platformType = Platform.PLATFORM_TYPE_EMPTY;
            platformActive = false;
        } else if (mRand.genFloat() <= mComplexityManager.getMovingPlatformChance(mScores)) {
            mLastWholePlatform = mInitialVerticalPosition;
            //moving platform
            platformType = Platform.PLATFORM_TYPE_MOVING;
            platformActive = true;
        } else if (mRand.genFloat() <= mComplexityManager.getTrapPlatformChance(mScores)) {
            //trap platform
            platformType = Platform.PLATFORM_TYPE_TRAP;
            platformActive = true;
        } else {
            mLastWholePlatform = mInitialVerticalPosition;
            //simple platform
            platformType = Platform.PLATFORM_TYPE_STATIC;
            platformActive = true;
        }

        //random horizontal position within the screen
        float positionX = mRand.genFloat() * (GameWorld.SCREEN_WIDTH_METER - Platform.PLATFORM_WIDTH) + 0.96f;

        float speedCoof = mRand.genFloat();
        if (speedCoof * Platform.PLATFORM_MAX_VELOCITY > 1) {
            speed = speedCoof * Platform.PLATFORM_MAX_VELOCITY;
        }

        mPlatforms[_stepId].updateData(positionX, mInitialVerticalPosition, new Vector2(speed, Platform.PLATFORM_DROP_VELOCITY), platformType, _stepId, platformActive);
    }

    //special method to update one step only..
    public void updateOneStep(int _id) {
        // The order matters: the platform for the new height is set before updateStep reads its
        // type, activity and position.
        updatePlatform(_id);
        updateStep(_id);
        // Height and score advance only after both calls, as in generateFirstBlock's loop. For
        // example, the first call after generateFirstBlock builds its row at height 24, and the
        // next one at 25.
        mInitialVerticalPosition++;
        mScores += Const.MULTIPLIER_SCORES;
    }

}
