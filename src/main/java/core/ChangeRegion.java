package core;

import graph.Flow;
import graph.Net;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

/**
 * Compute the minimal change region
 */
public class ChangeRegion {
	
	public static void main(String[] args) {
		Net oldNet = new Net();
 		Net newNet = new Net();
		
		System.out.println("OldNet: " + oldNet);
		System.out.println("NewNet: " + newNet);
		
		Net ON = combinedGraph(oldNet, newNet);
		System.out.println("ON: " + ON);
		
		Set<String> SC = staticChangeRegion(oldNet, newNet);
		System.out.println("SC: " + SC);
		
		Set<String> DC = dynamicChangeRegion(oldNet, newNet);
		System.out.println("DC: " + DC);
		
		Set<String> MC = minimalChangeRegion(ON, DC);
		System.out.println("MC: " + MC);
		
		
	}
	
	/**
	 * Compute the minimal change region
	 */
	public static Set<String> minimalChangeRegion(Net net, Set<String> DC){
		Set<String> MC = new HashSet<String>();
		Set<String> tempMC = new HashSet<String>();
		Set<String> netNodes = net.getAllNodes();
		
		// remove all nodes that are not contained in the given net
		tempMC.addAll(DC);
		tempMC.retainAll(netNodes);
		
		// find minimal change region
		Set<String> postAndPreSet;
		for(String node : tempMC){
			postAndPreSet  = net.getPreSet(node);
			postAndPreSet.addAll(net.getPostSet(node));
			// A node is kept only if its whole pre- and postset in the combined net lies inside
			// the dynamic region, so border nodes drop out.
			if(tempMC.containsAll(postAndPreSet))
				MC.add(node);
		}
		
		return MC;
		
	}
		
	/**
	 * Compute the dynamic change region
	 */
	public static Set<String> dynamicChangeRegion(Net oldNet, Net newNet){	
		Set<String> DC = new HashSet<String>();
		Set<String> X = new HashSet<String>();
		Net ON = combinedGraph(oldNet, newNet);
		// In the loop below X never shrinks and only gains nodes of ON, so it reaches a fixpoint,
		// and DC holds the X of the previous pass. With an empty static region, DC equals X at
		// once and the result is empty.
		Set<String> nodesON = ON.getAllNodes();
		
		// initialize with static change region
		X = staticChangeRegion(oldNet, newNet);
		// set of overlapping paths
		Set<LinkedList<String>> overlappingPaths;
		
		// repeat until no more changes are made
		while(! DC.equals(X)){
			DC.clear();
			DC.addAll(X);
			
			//partition X into X_1 to X_l with {X_1, ..., X_l} are connected components
			Set<Set<String>> Xi = partitionIntoConnectedComponents(X, ON);
			
			// Every ordered pair in a component is tried against every node c, and paths
			// enumerates all simple paths, so one pass can take exponential time.
			for(Set<String> Xk : Xi)
				for(String a : Xk)
					for(String b : Xk)
						// don't compare a to itself
						if(b.equals(a))
							continue;
						else
							for(String c : nodesON){
								// add all overlapping control path segments (sets of nodes) to X
								overlappingPaths = getPathsOverlappingInNode(paths(a,c,ON),paths(b,c,ON), c);
								for(LinkedList<String> path : overlappingPaths)
									X.addAll(path);
							
								// add all overlapping control path segments (sets of nodes) to X
								overlappingPaths = getPathsOverlappingInNode(paths(c,a,ON),paths(c,b,ON), c);
								for(LinkedList<String> path : overlappingPaths)
									X.addAll(path);
							}
				
			// add post- and preset of X to X
			X = includePrePost(X, ON);
			
		}	
		
		return DC;
	}
	
	public static Set<LinkedList<String>> getPathsOverlappingInNode(Set<LinkedList<String>> paths1, Set<LinkedList<String>> paths2, String node){
		Set<LinkedList<String>> overlapping = new HashSet<LinkedList<String>>(); // set to return
		LinkedList<String> temp = new LinkedList<String>(); // temporary list
		for(LinkedList<String> k : paths1)
			for(LinkedList<String> l : paths2){
				temp.addAll(k);
				temp.retainAll(l); // retain all elements that are in k and l
				// Paths are simple, so temp holds each shared node once. Example: [a,x,c] and
				// [b,c] share only c, so both are kept; [a,x,c] and [b,x,c] also share x, so
				// neither is.
				if(temp.size() == 1 && temp.iterator().next().equals(node)){ // check if one element is in two paths, and this element is the same as node
					overlapping.add(k); // add paths
					overlapping.add(l);
				}
				
				// reset temporary list
				temp.clear();
			}
		return overlapping;
	}
	
	/**
	 * Compute the static change region
	 */
	public static Set<String> staticChangeRegion(Set<Flow> oldNet, Set<Flow> newNet){
		Set<Flow> tempOldNet = new Net();
		Set<Flow> tempNewNet = new Net();
		tempOldNet.addAll(oldNet);
		tempNewNet.addAll(newNet);
		// This takes the symmetric difference of the flow sets on copies, so neither input
		// changes. Example: old {A→B} and new {A→C} give the nodes A, B and C.
		tempOldNet.removeAll(newNet); // remove all common flows
		tempNewNet.removeAll(oldNet); // remove all common flows
		tempOldNet.addAll(tempNewNet);
		
		Set<String> toReturn = new HashSet<String>();
		for(Flow flow : tempOldNet)
			toReturn.addAll(flow.getNodes()); // return the vertices (nodes) of the static change region
		
		return toReturn;
	}
	
	/**
	 * Compute the combined graph
	 */
	public static Net combinedGraph(Set<Flow> net1, Set<Flow> net2){
		Net toReturn = new Net();
		toReturn.addAll(net1);	
		toReturn.addAll(net2);	
		
		return toReturn;
	}
	
	/**
	 * Compute all control paths between two nodes
	 */
	public static Set<LinkedList<String>> paths(String from, String to, Net net){
		LinkedList<String> visited = new LinkedList<String>();
		visited.add(from);
		return pathsDFS(from, to, net, visited);
	}
	
	/**
	 * Compute all control paths extending the current path to the end node (using DFS)
	 */
	public static Set<LinkedList<String>> pathsDFS(String begin, String end, Net net, LinkedList<String> visited){
		Set<LinkedList<String>> allPaths = new HashSet<LinkedList<String>>();
		
		// begin never changes across recursion, so this test only matters on the first call; no
		// path starts and ends at the same node.
		String node = begin;
		// In case begin and end are the same node, there is no path
		if(node.equals(end))
			return allPaths;		
		// Retrieving all neighbors as candidates to constituents of the next paths
		Set<String> nodes = net.getPostSet(visited.getLast()); 
		for(Iterator<String> it = nodes.iterator(); it.hasNext(); ){
			node = it.next();
			// Add the current path to the list in case it has been reached
			if(node.equals(end)) {
				visited.add(node);
				// The path is copied because visited changes again when backtracking. The search
				// never extends a path past end.
				LinkedList<String> pathFound = new LinkedList<String>();
				pathFound.addAll(visited);
				allPaths.add(pathFound);
				// Backtracking
				visited.removeLast();
				continue;
			}
			// Check against the nodes that are already part of the current path, and 
			// ignore them to avoid potential loop
			if(visited.contains(node)) continue;
			visited.addLast(node);
			// Return back to the recursive search
			allPaths.addAll(pathsDFS(begin, end, net, visited));
			// Backtracking
			visited.removeLast();
		}
		
		return allPaths;
	}
	
	/**
	 * Compute pre- and postset of X
	 */
	public static Set<String> includePrePost(Set<String> X, Net ON){
		Set<String> preSet = new HashSet<String>();
		Set<String> postSet = new HashSet<String>();
		Set<String> intersection = new HashSet<String>();
		Set<String> result = new HashSet<String>();
		result.addAll(X);
		
		for(String n : X){
			preSet = ON.getPreSet(n);
			postSet = ON.getPostSet(n);
			
			// A whole preset or postset is added once one of its members is in X. Example: pre(n)
			// = {a, p} with a in X adds p.
			intersection.addAll(preSet);
			intersection.retainAll(X);
			// if the intersection is not empty add to result
			if(! intersection.isEmpty()){
				result.addAll(preSet);
				intersection.clear();
			}
			
			intersection.addAll(postSet);
			intersection.retainAll(X);
			// if the intersection is not empty add to result
			if(! intersection.isEmpty()){
				result.addAll(postSet);
				intersection.clear();
			}
	
		}
		
		return result;
	}
	
	/**
	 * Auxiliary method to find the connected components (recursive call)
	 */
	private static Set<String> getAllConnectedNodes(String node, Set<String> X, Net ON){
		// This returns the nodes of X joined to node by arcs in either direction through other
		// nodes of X; node itself is not returned. Removing n from XOrig before recursing keeps
		// the search from returning to n.
		Set<String> connectedNodes = new HashSet<String>();
		Set<String> postSet = ON.getPostSet(node);
		Set<String> preSet = ON.getPreSet(node);
		Set<String> toHandle = new HashSet<String>();
		toHandle.addAll(X);
		Set<String> XOrig = new HashSet<String>();
		XOrig.addAll(X);
	
		while(! toHandle.isEmpty()){
			String n = toHandle.iterator().next();
			if(postSet.contains(n) || preSet.contains(n)){
				connectedNodes.add(n);
				// add all connected children of n
				XOrig.remove(n);
				connectedNodes.addAll(getAllConnectedNodes(n, XOrig, ON));
				
				toHandle.removeAll(connectedNodes);
			} else
				toHandle.remove(n); // not adjacent to node
		}
		
		return connectedNodes;
	}
	
	/**
	 * Partition X into its distinct connected components
	 */
	public static Set<Set<String>> partitionIntoConnectedComponents(Set<String> X, Net ON){
		Set<Set<String>> setOfPartitions = new HashSet<Set<String>>();
		Set<String> toHandle = new HashSet<String>();
		toHandle.addAll(X);
		while(! toHandle.isEmpty()){
			Set<String> newXi = new HashSet<String>();
			
			String n = toHandle.iterator().next();
			newXi.add(n);
			toHandle.remove(n);
			
			Set<String> connectedNodes = getAllConnectedNodes(n, toHandle, ON);
			newXi.addAll(connectedNodes);
			
			setOfPartitions.add(newXi); // add to partitions
			toHandle.removeAll(connectedNodes);
		}
		
		return setOfPartitions;
	}

}
