/*
 * Holds a public raw list of start nodes, with no methods or element type.
 */
package graph;

import java.util.ArrayList;

public class Graph {
	public ArrayList _startNodes;

}
