/*
 * Checks the campaign's Universe on a map laid out afresh before every test from a seeded Random,
 * so planet placement and ownership repeat from run to run. Tests hand ships to the two players
 * with addShips, steer fleets with Order objects, and read the outcome through owners, defences,
 * fleet orders and the mode strings that Universe and CampaignPlayer report.
 */
package campaign;

import static org.junit.Assert.*;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;

// the campaign's rules on a map without a Model, so without the ship
public class UniverseTest {

	private Universe u;
	private CampaignPlayer human;
	private CampaignPlayer enemy;

	@Before
	public void map() {
		u = new Universe(null);
		// The seed goes in before layOut, so any draws layOut makes from u.r give the same map
		// each run.
		u.r = new Random(3);
		u.layOut(new Scenario(2, 1, 1, new int[]{2}, "", "", u, true));
		human = u.getCampaignPlayerByName("Player1");
		enemy = u.getCampaignPlayerByName("Enemy1");
	}

	/**
	 * Returns the first planet in getPlanets order owned by c, or null; Enemy1 owns two, and the
	 * seed makes it the same one each run.
	 */
	private Planet planetOf(CampaignPlayer c) {
		for (Planet p : u.getPlanets()) {
			if (p.getOwner() == c) {
				return p;
			}
		}
		return null;
	}

	@Test
	public void layOutFollowsTheScenario() {
		// The String overload counts planets by owner name: one for the player, two unowned, two
		// for the enemy.
		assertEquals(1, u.getPlanets("Player1"));
		assertEquals(2, u.getPlanets("None"));
		assertEquals(2, u.getPlanets("Enemy1"));
		assertSame(planetOf(human), u.getHomeBase());
		assertTrue(u.getHomeBase().isHasShipYard() && u.getHomeBase().isDepot());
		assertEquals(Universe.LOCATIONS, u.getLocations().size());
	}

	@Test
	public void shipyardsBuildShipsOthersDefencesAndAThreatSlowsThem() {
		Planet yard = new Planet("A", 100, 100, human, 120, 0, true, false);
		Planet rock = new Planet("B", 200, 100, human, 120, 0, false, false);
		int ships = 0;
		// Five rounds of 120 production reach Planet.COST once, so the yard yields exactly one
		// ship; the rock's return is ignored and its progress shows up as one defence.
		for (int k = 0; k < 5; k++) {
			ships += yard.produce();
			rock.produce();
		}
		assertEquals(1, ships); // 5 * 120 = Planet.COST
		assertEquals(1, rock.getPlanetaryDefences());
		// A planet marked unsafe produces at 95 percent.
		rock.safe = false;
		rock.produce();
		assertEquals(95, rock.getActualProductionInPercentage());
		assertEquals(0, new Planet("C", 0, 0, u.getCampaignPlayerByName("None"), 120, 0, true, false).produce());
	}

	@Test
	public void planetChangesOwnerWhenItsDefencesFall() {
		Planet target = planetOf(u.getCampaignPlayerByName("None"));
		u.addShips(enemy, planetOf(enemy), 40);
		Fleet f = u.getFleets().get(0);
		f.send(new Order("Attack planet", target, null));
		Battle b = new Battle(f, target);
		// fight does all the work, so the loop body is empty and ends when fight reports the
		// battle over.
		while (!u.fight(b)) {
		}
		u.endBattle(b);
		assertSame(enemy, target.getOwner());
		assertEquals(0, target.getPlanetaryDefences());
		assertSame(target, f.current);
	}

	@Test
	public void enemyAttacksOnceItsGarrisonsOutnumberTheTarget() {
		Planet capital = planetOf(enemy);
		u.addShips(enemy, capital, 1);
		enemy.think();
		assertSame("Build up", enemy.getModeInText());
		Planet target = enemy.getPrimaryTarget();
		assertNotSame(enemy, target.getOwner());
		// One ship more than the target's defenders switches the enemy to Attack; the fleet leaves
		// its planet, so current is null while its order points at the target.
		u.addShips(enemy, capital, u.getDefenders(target) + 1);
		enemy.think();
		assertSame("Attack", enemy.getModeInText());
		assertNull(u.getFleets().get(0).current);
		assertSame(target, u.getFleets().get(0).getCurrentOrder().planet);
	}

	@Test
	public void garrisonHuntsAFleetHeadingForItsPlanet() {
		u.addShips(enemy, planetOf(enemy), 3);
		Fleet raider = u.getFleets().get(0);
		raider.send(new Order("Attack planet", u.getHomeBase(), null));
		u.addShips(human, u.getHomeBase(), 3);
		// The home base faces an incoming attack, so the human's garrison, the second fleet, is
		// ordered to attack the raider itself.
		human.think();
		assertSame("Defend", human.getModeInText());
		assertSame("Attack fleet", u.getFleets().get(1).getCurrentOrder().getOrder());
		assertSame(raider, u.getFleets().get(1).getCurrentOrder().fleet);
	}

	@Test
	public void afterMathTakesThePlanetOnlyWhenAllDefendersFall() {
		Planet p = planetOf(enemy);
		u.addShips(enemy, p, 5);
		u.shipOrder = new Order("Attack planet", p, null);
		u.mode = "Attack";
		// A win that leaves two defenders does not take the planet: the mode returns to Campaign
		// and the fleet's order becomes Return.
		u.afterMath(true, 2);
		assertSame("Campaign", u.getMode());
		assertSame(enemy, p.getOwner());
		assertEquals(2, u.getDefenders(p));
		assertSame("Return", u.shipOrder.getOrder());
		u.shipOrder = new Order("Attack planet", p, null);
		// Only a win with zero defenders left hands the planet to the human; a lost battle ends
		// the game.
		u.afterMath(true, 0);
		assertSame(human, p.getOwner());
		u.afterMath(false, 0);
		assertSame("Game Over", u.getMode());
	}

	@Test
	public void campaignIsWonWithoutEnemyPlanetsAndLostWithoutOwn() {
		for (Planet p : u.getPlanets()) {
			if (p.getOwner() == enemy) {
				u.conquer(p, human);
			}
		}
		u.checkEnd();
		assertSame("Campaign Won!", u.getMode());
		// map() rebuilds the universe so the second half starts from the original owners; the home
		// base is the human's only planet, so losing it leaves none.
		map();
		u.conquer(u.getHomeBase(), enemy);
		u.checkEnd();
		assertSame("Campaign Lost!", u.getMode());
	}

	@Test
	public void clickPicksThePlanetUnderIt() {
		Planet p = planetOf(enemy);
		// A click five units off the planet's centre still selects it.
		u.clickedCoordinates(p.getXx() + 5, p.getYy() - 5, true);
		assertSame(p, u.getTargetPlanet());
	}
}
