/*
 * Collects grid tree viewers through addGridViewer and, when the action runs, collapses every node
 * in each collected viewer in the order they were added. The id and the tooltip, taken from the
 * ETMessages bundle, are set once at construction.
 */
package com.lanronia.talon.epl.nebula.grid.actions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;

public class CollapseAllAction extends Action {
	
	/**
	 * Duplicates are kept, so a viewer added twice is collapsed twice.
	 */
	private List <GridTreeViewer> gridViewerList = new ArrayList<GridTreeViewer>();
	
	public static final String ACTION_ID = "gridtreeviewer.collapseAll"; // $NON-NLS-1$
	
	public CollapseAllAction() {
		super();
		setId(ACTION_ID);
		setToolTipText(ETMessages.CollapseAllAction_0);
	}
	
	/**
	 * 
	 * @param gridViewer The grid tree viewer to Collapse all nodes
	 */
	public void addGridViewer(GridTreeViewer gridViewer) {
		gridViewerList.add(gridViewer);
		
	}

	/**
	 * Collapses all nodes in all tree viewers
	 */
	@Override
	public void run() {
		
		for (Iterator <GridTreeViewer> iter = gridViewerList.iterator(); iter.hasNext();){
			GridTreeViewer gridViewer = iter.next();
			// addGridViewer stores null without checking, so null entries are skipped here.
			if (gridViewer != null) {
				gridViewer.collapseAll();
			}
		}
	}

}
