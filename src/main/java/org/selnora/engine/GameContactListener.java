/*
 * Handles Box2D contacts by disabling every contact in preSolve and applying the player's
 * collision effects by hand. Landing while falling on ground, platforms or flowers makes the
 * player jump. Coins, shields and stars are collected once and their bodies removed. An owl or bat
 * either dies or ends the run, depending on direction, height, high jump, turbo and shield. All
 * effects write into shared GameWorld state (player, level generator arrays indexed by body ID,
 * counters) and into the statistics in PowerJump.mDataManager. Combo scoring compares the heights
 * of successive landings.
 */
package org.selnora.engine;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;

import org.selnora.objects.Coin;
import org.selnora.objects.Platform;
import org.selnora.objects.Player;
import org.selnora.powerjump.PowerJump;
import org.selnora.utils.AudioManager;
import org.selnora.utils.Const;
import org.selnora.utils.ContactObject;

public class GameContactListener implements ContactListener {

	/**
	 * Base turbo duration passed to doTurbo; getTurboTime adds character bonuses to it.
	 */
	private final int TURBO_TIME = 3000;

	private World mWorld;
	private GameWorld mGameWorld;

	public GameContactListener(GameWorld _gameWorld, World _world) {
		mWorld = _world;
		mGameWorld = _gameWorld;
	}

	@Override
	public void beginContact(Contact _contact) {

	}

	@Override
	public void endContact(Contact _contact) {

	}

	@SuppressWarnings("unused")
	@Override
	public void preSolve(Contact _contact, Manifold _oldManifold) {

		_contact.setEnabled(false);// contacts are resolved manually below

		// Once the player is hit, nothing else is resolved, and because contacts stay disabled the
		// player passes through everything.
		if (mGameWorld.mPlayer.getState() == Player.PLAYER_STATE_HIT)
			return;

		// Every body's user data must be a ContactObject, and its ID indexes the matching level
		// generator array.
		ContactObject objectA = (ContactObject) _contact.getFixtureA().getBody().getUserData();
		ContactObject objectB = (ContactObject) _contact.getFixtureB().getBody().getUserData();

		// If neither body is the player, player ends up as objectB, so every type check below
		// fails and nothing happens.
		ContactObject player;
		ContactObject other;
		// define player and other object
		if (objectA.getType().equals(Const.BODY_PLAYER)) {
			player = objectA;
			other = objectB;
		} else {
			player = objectB;
			other = objectA;
		}

		// === PLAYER - GROUND
		if (player.getType().equals(Const.BODY_PLAYER) && other.getType().equals(Const.BODY_GROUND)) {

			// Ground only bounces a falling player; the player's position y is used as their
			// bottom edge.
			if (mGameWorld.mPlayer.getVelocity().y < 0) {

				// resolve only if player is above ground's top
				float playerBottomPosition = mGameWorld.mPlayer.getPosition().y;
				float groundTopPosition = mGameWorld.mGround.getPosition().y;
				if (playerBottomPosition < groundTopPosition) return;

				mGameWorld.mPlayer.mHighJump = false;
				// jump
				mGameWorld.mPlayer.jump(Const.CHARACTER_JUMP);

				AudioManager.playSound(AudioManager.jumpSound);
			}
		}

		// === PLAYER - COIN
		if (player.getType().equals(Const.BODY_PLAYER) && other.getType().equals(Const.BODY_COIN)) {

			// The active flag stops one coin being counted twice while its body still exists. The
			// body is destroyed only when the world is not locked, and the flag covers the case
			// where it is not.
			if (mGameWorld.mLevelGen.mCoins[other.getID()].isActive()) {
				mGameWorld.mLevelGen.mCoins[other.getID()].setActive(false);
				mGameWorld.mLevelCoins++;
				mGameWorld.mCoinsCount++;

				PowerJump.mDataManager.addCoins(Coin.COIN_SCORE);
				AudioManager.playSound(AudioManager.coinSound);

				if (!mWorld.isLocked()) mWorld.destroyBody(mGameWorld.mLevelGen.mCoins[other.getID()].getBody());
			}
		}

		// === PLAYER - SHIELD
		if (player.getType().equals(Const.BODY_PLAYER) && other.getType().equals(Const.BODY_SHIELD)) {
			if (mGameWorld.mLevelGen.mShields[other.getID()].isActive()) {
				mGameWorld.mLevelGen.mShields[other.getID()].deactivation();
				mGameWorld.mPlayer.setShield(true);
				AudioManager.playSound(AudioManager.shieldSound);
				if (!mWorld.isLocked()) mWorld.destroyBody(mGameWorld.mLevelGen.mShields[other.getID()].getBody());
			}
		}

		// === PLAYER - OWL
		if (player.getType().equals(Const.BODY_PLAYER) && other.getType().equals(Const.BODY_OWL)) {

			// Rules while rising: high jump or turbo kills, otherwise a shield is used up to kill,
			// otherwise the player is hit. While falling, turbo alone gives no protection.
			if (mGameWorld.mLevelGen.mOwls[other.getID()].isActive() && !mGameWorld.mLevelGen.mOwls[other.getID()].isDie()) {

				float playerBottomPosition;
				float enemyTopPosition;
				float enemyBottomPosition;

				// if player is ascending
				if (mGameWorld.mPlayer.getVelocity().y >= 0) {

					// if is highjump or turbo
					if (mGameWorld.mPlayer.mHighJump || mGameWorld.mPlayer.mDoTurbo) {
						AudioManager.playSound(AudioManager.killEnemySound);
						mGameWorld.mLevelGen.mOwls[other.getID()].dies();
						killedOwl();
					} else { // if dont higjump and dont turbo

						// if has Shield
						if (mGameWorld.mPlayer.isShield()) {
							AudioManager.playSound(AudioManager.killEnemySound);
							mGameWorld.mPlayer.setShield(false);
							mGameWorld.mLevelGen.mOwls[other.getID()].dies();
							killedOwl();
						} else { // if not high jump, no Shield and no Turbo = DIE!
							mGameWorld.mPlayer.setState(Player.PLAYER_STATE_HIT);
							AudioManager.playSound(AudioManager.gameOverSound);
						}
					}
				} else { // if player is descending

					// The enemy's position y is treated as its top and y minus height as its
					// bottom. With an owl at y 10 and height 1, a falling player whose bottom is
					// at 10.2 or at 9.5 stomps it, and at 8.8 uses a shield or is hit.
					playerBottomPosition = mGameWorld.mPlayer.getPosition().y;
					enemyTopPosition = mGameWorld.mLevelGen.mOwls[other.getID()].getPosition().y;

					// if player up on enemy
					if (playerBottomPosition >= enemyTopPosition) {

						// jump
						mGameWorld.mPlayer.jump(Const.CHARACTER_JUMP);

						AudioManager.playSound(AudioManager.jumpSound);
						AudioManager.playSound(AudioManager.killEnemySound);
						mGameWorld.mLevelGen.mOwls[other.getID()].dies();
						killedOwl();
					} else { // if player not up on enemy

						if (mGameWorld.mPlayer.mHighJump) {
							AudioManager.playSound(AudioManager.killEnemySound);
							mGameWorld.mLevelGen.mOwls[other.getID()].dies();
							killedOwl();
						} else {

							enemyBottomPosition = mGameWorld.mLevelGen.mOwls[other.getID()].getPosition().y
									- mGameWorld.mLevelGen.mOwls[other.getID()].getHeight();

							if (playerBottomPosition > enemyBottomPosition) {

								// jump
								mGameWorld.mPlayer.jump(Const.CHARACTER_JUMP);

								AudioManager.playSound(AudioManager.jumpSound);
								AudioManager.playSound(AudioManager.killEnemySound);
								mGameWorld.mLevelGen.mOwls[other.getID()].dies();
								killedOwl();
							} else {
								// if has Shield
								if (mGameWorld.mPlayer.isShield()) {
									AudioManager.playSound(AudioManager.killEnemySound);
									mGameWorld.mPlayer.setShield(false);
									mGameWorld.mLevelGen.mOwls[other.getID()].dies();
									killedOwl();
								} else { // if not high jump, no Shield and no Turbo = DIE!
									mGameWorld.mPlayer.setState(Player.PLAYER_STATE_HIT);
									AudioManager.playSound(AudioManager.gameOverSound);
								}
							}
						}
					}
				}
			}
		}

		// === PLAYER - BAT
		if (player.getType().equals(Const.BODY_PLAYER) && other.getType().equals(Const.BODY_BAT)) {

			// Bats follow exactly the same rules as owls above, with the kill counted by
			// killedBat.
			if (mGameWorld.mLevelGen.mBats[other.getID()].isActive() && !mGameWorld.mLevelGen.mBats[other.getID()].isDie()) {

				float playerBottomPosition;
				float enemyTopPosition;
				float enemyBottomPosition;

				// if player is ascending
				if (mGameWorld.mPlayer.getVelocity().y >= 0) {

					// if is highjump or turbo
					if (mGameWorld.mPlayer.mHighJump || mGameWorld.mPlayer.mDoTurbo) {
						AudioManager.playSound(AudioManager.killEnemySound);
						mGameWorld.mLevelGen.mBats[other.getID()].dies();
						killedBat();
					} else { // if dont higjump and dont turbo

						// if has Shield
						if (mGameWorld.mPlayer.isShield()) {
							AudioManager.playSound(AudioManager.killEnemySound);
							mGameWorld.mPlayer.setShield(false);
							mGameWorld.mLevelGen.mBats[other.getID()].dies();
							killedBat();
						} else { // if not high jump, no Shield and no Turbo = DIE!
							mGameWorld.mPlayer.setState(Player.PLAYER_STATE_HIT);
							AudioManager.playSound(AudioManager.gameOverSound);
						}
					}
				} else { // if player is descending

					playerBottomPosition = mGameWorld.mPlayer.getPosition().y;
					enemyTopPosition = mGameWorld.mLevelGen.mBats[other.getID()].getPosition().y;

					// if player up on enemy
					if (playerBottomPosition >= enemyTopPosition) {

						// jump
						mGameWorld.mPlayer.jump(Const.CHARACTER_JUMP);

						AudioManager.playSound(AudioManager.jumpSound);
						AudioManager.playSound(AudioManager.killEnemySound);
						mGameWorld.mLevelGen.mBats[other.getID()].dies();
						killedBat();
					} else { // if player not up on enemy

						if (mGameWorld.mPlayer.mHighJump) {
							AudioManager.playSound(AudioManager.killEnemySound);
							mGameWorld.mLevelGen.mBats[other.getID()].dies();
							killedBat();
						} else {

							enemyBottomPosition = mGameWorld.mLevelGen.mBats[other.getID()].getPosition().y
									- mGameWorld.mLevelGen.mBats[other.getID()].getHeight();

							if (playerBottomPosition > enemyBottomPosition) {

								// jump
								mGameWorld.mPlayer.jump(Const.CHARACTER_JUMP);

								AudioManager.playSound(AudioManager.jumpSound);
								AudioManager.playSound(AudioManager.killEnemySound);
								mGameWorld.mLevelGen.mBats[other.getID()].dies();
								killedBat();
							} else {
								// if has Shield
								if (mGameWorld.mPlayer.isShield()) {
									AudioManager.playSound(AudioManager.killEnemySound);
									mGameWorld.mPlayer.setShield(false);
									mGameWorld.mLevelGen.mBats[other.getID()].dies();
									killedBat();
								} else { // if not high jump, no Shield and no Turbo = DIE!
									mGameWorld.mPlayer.setState(Player.PLAYER_STATE_HIT);
									AudioManager.playSound(AudioManager.gameOverSound);
								}
							}
						}
					}
				}
			}
		}

		// === PLAYER - FLOWER
		if (player.getType().equals(Const.BODY_PLAYER) && other.getType().equals(Const.BODY_FLOWER)) {

			// A flower only launches a player falling onto its top; the combo is scored from the
			// flower's height without integer truncation.
			if (mGameWorld.mPlayer.getVelocity().y < 0 && mGameWorld.mLevelGen.mFlowers[other.getID()].isActive()) {
				float playerBottomPosition = mGameWorld.mPlayer.getPosition().y;
				float springTopPosition = mGameWorld.mLevelGen.mFlowers[other.getID()].getPosition().y;

				if (playerBottomPosition < springTopPosition) return;

				calculateCombo(springTopPosition);

				// Setting mHighJump lets the player kill owls and bats from any side until a
				// normal ground or platform bounce clears it.
				mGameWorld.mPlayer.mHighJump = true;
				// jump
				mGameWorld.mPlayer.jump(Const.CHARACTER_HIGH_JUMP);

				AudioManager.playSound(AudioManager.highJumpSound);

				mGameWorld.mLevelGen.mFlowers[other.getID()].setContactTime(0);
			}
		}// End PLAYER - FLOWER

		// === PLAYER - PLATFORM
		if (player.getType().equals(Const.BODY_PLAYER) && other.getType().equals(Const.BODY_PLATFORM)) {

			if (mGameWorld.mLevelGen.mPlatforms[other.getID()].isActive() && mGameWorld.mPlayer.getVelocity().y < 0) {

				float playerBottomPosition = mGameWorld.mPlayer.getPosition().y;
				float platformTopPosition = mGameWorld.mLevelGen.mPlatforms[other.getID()].getPosition().y;

				if (playerBottomPosition < platformTopPosition) return;

				// Copied into a final local so the anonymous thread below can read it after this
				// call returns.
				final int otherObjID = other.getID();

				// The platform height is truncated before the combo check, so a top at 12.7 is
				// stored as 12.
				calculateCombo((int) platformTopPosition);

				// down platform
				mGameWorld.mLevelGen.mPlatforms[otherObjID].setDown(1);

				// A normal bounce ends any high jump, so the player again needs turbo or a shield
				// against enemies.
				mGameWorld.mPlayer.mHighJump = false;
				// jump
				mGameWorld.mPlayer.jump(Const.CHARACTER_JUMP);
				AudioManager.playSound(AudioManager.jumpSound);

				// type 2 is a crashing trap platform
				if (mGameWorld.mLevelGen.mPlatforms[otherObjID].getType() == Platform.PLATFORM_TYPE_TRAP) mGameWorld.mLevelGen.mPlatforms[otherObjID].doCrashPlatformTrap();

				// Runs on its own thread so the two 120 ms sleeps do not stall the physics step.
				// The jump is asked for above, in this step, so the next steps no longer see the
				// player falling onto the platform. The platform steps through down states 1, 2
				// and 3.
				new Thread() {
					@Override
					public void run() {
						try {
							Thread.sleep(120);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						// middle down
						mGameWorld.mLevelGen.mPlatforms[otherObjID].setDown(2);

						try {
							Thread.sleep(120);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						// total down
						mGameWorld.mLevelGen.mPlatforms[otherObjID].setDown(3);
					}
				}.start();
			}
		}

		// === PLAYER - STAR
		if (player.getType().equals(Const.BODY_PLAYER) && other.getType().equals(Const.BODY_STAR)) {
			// A star is taken once and starts turbo for the duration from getTurboTime.
			if (mGameWorld.mLevelGen.mStars[other.getID()].isActive()) {
				mGameWorld.mLevelGen.mStars[other.getID()].deactivation();
				// Turbo time
				mGameWorld.mPlayer.doTurbo(getTurboTime());
				AudioManager.playSound(AudioManager.starSound);
				if (!mWorld.isLocked()) mWorld.destroyBody(mGameWorld.mLevelGen.mStars[other.getID()].getBody());
			}
		}// End PLAYER - STAR

	}

	@Override
	public void postSolve(Contact _contact, ContactImpulse _impulse) {

	}

	/**
	 * Adds one to the stored all-time statistic and to this run's counter.
	 */
	private void killedBat() {
		PowerJump.mDataManager.setStatisticKilledBats(PowerJump.mDataManager.getStatisticKilledBats() + 1);
		mGameWorld.mKillBatsCount++;
	}

	private void killedOwl() {
		PowerJump.mDataManager.setStatisticKilledOwls(PowerJump.mDataManager.getStatisticKilledOwls() + 1);
		mGameWorld.mKillOwlsCount++;
	}

	/**
	 * The bonuses add up: with all three characters unlocked the time is 3000 + 300 + 600 + 900 =
	 * 4800.
	 */
	private int getTurboTime() {

		int time = TURBO_TIME;

		if (PowerJump.mDataManager.isOpenCharacterRabbit()) {
			time += 300;
		}

		if (PowerJump.mDataManager.isOpenCharacterSquirrel()) {
			time += 600;
		}

		if (PowerJump.mDataManager.isOpenCharacterPenguin()) {
			time += 900;
		}

		return time;
	}

	/**
	 * A new chain starts only if this landing is 3.8 to 4.2 above the last recorded one. Inside a
	 * chain, any rise of at least 3.8 continues it, and any other landing resets the value to 0.
	 * Example: last 10, landing at 14 starts combo 1; landing at 20 gives 2; landing at 21 resets
	 * it.
	 */
	private void calculateCombo(float _currentPosition) {
		if (mGameWorld.mPlayer.mComboValue == 0) {// if not began chain
			// if next platform is TOP for current
			if (_currentPosition >= mGameWorld.mPlayer.mLastPlatformContact + 3.8 && _currentPosition <= mGameWorld.mPlayer.mLastPlatformContact + 4.2) {
				upCombo();
			} else // if next platform is NOT TOP for current
				mGameWorld.mPlayer.mComboValue = 0;
		} else {// if in chain
			// if _next platform is TOP for current
			if (mGameWorld.mPlayer.mLastPlatformContact + 3.8 <= _currentPosition)
				upCombo();
			else // if current platform not TOP for next
				mGameWorld.mPlayer.mComboValue = 0;
		}
		// The height is always recorded, even after a reset, so the next landing is measured from
		// here; ground bounces never update it.
		mGameWorld.mPlayer.mLastPlatformContact = _currentPosition;

	}

	/**
	 * The nth step of a chain adds n*50 bonus points, so three steps give 50 + 100 + 150 = 300.
	 * The sound tier is chosen by value: 1 to 5, 6 to 10, above 10.
	 */
	private void upCombo() {
		mGameWorld.mPlayer.mComboValue++;
		mGameWorld.mLevelBonusScore += (mGameWorld.mPlayer.mComboValue * 50);
		mGameWorld.mLevelGen.mComboLabel.showCombo(((mGameWorld.mPlayer.mComboValue * 50) + ""), mGameWorld.mPlayer.getPosition());
		if (mGameWorld.mPlayer.mComboValue > mGameWorld.mBestCombo) {
			mGameWorld.mBestCombo = mGameWorld.mPlayer.mComboValue;
		}
		if (mGameWorld.mPlayer.mComboValue <= 5)
			AudioManager.playSound(AudioManager.combo1Sound);
		else if (mGameWorld.mPlayer.mComboValue <= 10 && mGameWorld.mPlayer.mComboValue > 5)
			AudioManager.playSound(AudioManager.combo2Sound);
		else if (mGameWorld.mPlayer.mComboValue > 10) AudioManager.playSound(AudioManager.combo3Sound);
	}

}
