package peli;

import java.util.ArrayList;

//the orders an enemy follows in turn, starting over after the last one
public class Brain {

	int enemyType;
	private ArrayList<Idea> orders = new ArrayList<Idea>();
	private int next = 0;

	Brain() {
	}

	Brain(Idea idea) {
		addOrder(idea);
	}

	public void addOrder(Idea idea) {
		orders.add(idea);
	}

	// skip: how many orders to pass over before the one returned
	public Idea getNewOrder(int skip) {
		Idea palautus = orders.get((next + skip) % orders.size());
		next = (next + skip + 1) % orders.size();
		return palautus;
	}

	public Brain copyMe() {
		Brain b = new Brain();
		b.orders.addAll(orders);
		b.enemyType = enemyType;
		return b;
	}
}
