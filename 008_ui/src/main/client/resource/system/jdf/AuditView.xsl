<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:jdf="http://www.CIP4.org/JDFSchema_1_1">
	<xsl:output method="html" encoding="UTF-8"/>
	<!-- The MIS audit (AuditViewXSLCreator) adds the translated texts here as xsl:variable elements
	     ($JobInfo, $JobID, ..., $Year ... $Second); the audit XML it saves is the job's JDF. -->

	<xsl:template match="/">
		<html>
			<head><title><xsl:value-of select="jdf:JDF/@DescriptiveName"/></title></head>
			<body><xsl:apply-templates select="jdf:JDF"/></body>
		</html>
	</xsl:template>

	<xsl:template match="jdf:JDF">
		<h2><xsl:value-of select="$JobInfo"/></h2>
		<table border="1">
			<tr><th><xsl:value-of select="$JobID"/></th><td><xsl:value-of select="@JobID"/></td></tr>
			<tr><th><xsl:value-of select="$DescriptiveName"/></th><td><xsl:value-of select="@DescriptiveName"/></td></tr>
			<tr><th><xsl:value-of select="$DueDate"/></th>
				<td><xsl:call-template name="date"><xsl:with-param name="t" select="(jdf:NodeInfo | jdf:ResourcePool/jdf:NodeInfo)[1]/@End"/></xsl:call-template></td></tr>
			<tr><th><xsl:value-of select="$Comment"/></th><td><xsl:value-of select="jdf:Comment"/></td></tr>
			<tr><th><xsl:value-of select="$PrepComment"/></th><td><xsl:value-of select="jdf:ResourcePool//jdf:Comment"/></td></tr>
			<tr><th><xsl:value-of select="$AuditComment"/></th><td><xsl:value-of select="jdf:AuditPool//jdf:Comment"/></td></tr>
		</table>

		<h2><xsl:value-of select="$StatusInfo"/></h2>
		<table border="1">
			<tr><th><xsl:value-of select="$DescriptiveName"/></th><th><xsl:value-of select="$Start"/></th><th><xsl:value-of select="$End"/></th>
				<th><xsl:value-of select="$Duration"/></th><th><xsl:value-of select="$EndStatus"/></th></tr>
			<xsl:for-each select="descendant-or-self::jdf:JDF/jdf:AuditPool/jdf:ProcessRun">
				<tr>
					<td><xsl:value-of select="(../../@DescriptiveName | ../../@Type)[1]"/></td>
					<td><xsl:call-template name="date"><xsl:with-param name="t" select="@Start"/></xsl:call-template></td>
					<td><xsl:call-template name="date"><xsl:with-param name="t" select="@End"/></xsl:call-template></td>
					<td><xsl:value-of select="@Duration"/></td>
					<td><xsl:choose>
						<xsl:when test="@EndStatus = 'Aborted'"><xsl:value-of select="$Aborted"/></xsl:when>
						<xsl:when test="@EndStatus = 'Completed'"><xsl:value-of select="$Completed"/></xsl:when>
						<xsl:when test="@EndStatus = 'FailedTestRun'"><xsl:value-of select="$FailedTestRun"/></xsl:when>
						<xsl:when test="@EndStatus = 'Ready'"><xsl:value-of select="$Ready"/></xsl:when>
						<xsl:when test="@EndStatus = 'Stopped'"><xsl:value-of select="$Stopped"/></xsl:when>
						<xsl:otherwise><xsl:value-of select="@EndStatus"/></xsl:otherwise>
					</xsl:choose></td>
				</tr>
			</xsl:for-each>
		</table>

		<h2><xsl:value-of select="$ResInfo"/></h2>
		<table border="1">
			<xsl:for-each select="descendant-or-self::jdf:JDF/jdf:ResourcePool/jdf:Media">
				<tr>
					<th><xsl:choose>
						<xsl:when test="@MediaType = 'Paper'"><xsl:value-of select="$Paper"/></xsl:when>
						<xsl:when test="@MediaType = 'Plate'"><xsl:value-of select="$Plate"/></xsl:when>
						<xsl:when test="@MediaType = 'Film'"><xsl:value-of select="$Film"/></xsl:when>
						<xsl:when test="@MediaType = 'Transparency'"><xsl:value-of select="$Transparency"/></xsl:when>
						<xsl:when test="@MediaType = 'Disc'"><xsl:value-of select="$Disc"/></xsl:when>
						<xsl:otherwise><xsl:value-of select="@MediaType"/></xsl:otherwise>
					</xsl:choose></th>
					<td><xsl:value-of select="(@DescriptiveName | @ID)[1]"/></td>
					<td><xsl:value-of select="@Dimension"/></td>
				</tr>
			</xsl:for-each>
		</table>
	</xsl:template>

	<!-- 2026-12-15T06:42:51+00:00 as 2026 Year 12 Month 15 Day 06 Hour 42 Minute 51 Second -->
	<xsl:template name="date">
		<xsl:param name="t"/>
		<xsl:if test="string-length($t) &gt;= 19">
			<xsl:value-of select="concat(substring($t, 1, 4), $Year, substring($t, 6, 2), $Month, substring($t, 9, 2), $Day, ' ',
				substring($t, 12, 2), $Hour, substring($t, 15, 2), $Minute, substring($t, 18, 2), $Second)"/>
		</xsl:if>
	</xsl:template>
</xsl:stylesheet>
